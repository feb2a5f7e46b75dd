/*
 * Dispatches marker-drag callbacks from the maps service by transaction code. Codes 1, 2 and 3
 * each read a marker binder and require it to be non-null. Code 3 then reads the marker position
 * and passes it to the location fragment through the MarkerDragAdapter's target. Any other code
 * returns false.
 */
package app.map.bridge;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import checks.ParamChecks;

import mapadapters.MarkerDragAdapter;

import app.util.AbstractBarcodeWriter;

import uk.co.tordalor.cybelor.ui.garden.location.BaseGardenLocationFragment$onMapReady$1$1;

public abstract class MarkerDragListenerStub extends zzb {

    public MarkerDragListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3)
                    return false;

                // Only this transaction passes the marker position on to the fragment.
                zzaa marker = zzz.zzb(data.readStrongBinder());
                zzc.zzc(data);

                MarkerDragAdapter adapter = (MarkerDragAdapter) this;
                AbstractBarcodeWriter.checkNotNull(marker);
                BaseGardenLocationFragment$onMapReady$1$1 target = adapter.target;
                LatLng position;
                try {
                    // Reading the position is itself a remote call on the marker, so a
                    // RemoteException is rethrown as RuntimeRemoteException.
                    position = marker.zzi();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                ParamChecks.checkExpressionValue(position, "marker.position");
                // The fragment receives a position once per code 3 transaction; codes 1 and 2
                // never reach it.
                target.fragment.onLocationPicked(position);

            } else {
                zzaa marker = zzz.zzb(data.readStrongBinder());

                zzc.zzc(data);

                AbstractBarcodeWriter.checkNotNull(marker);

            }
        } else {
            zzaa marker = zzz.zzb(data.readStrongBinder());

            zzc.zzc(data);

            AbstractBarcodeWriter.checkNotNull(marker);

        }

        // All three handled codes share this success reply.
        reply.writeNoException();
        return true;
    }

}
