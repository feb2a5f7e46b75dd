/*
 * Receives the map-ready callback from the maps service. Transaction 1 carries the map delegate
 * binder, which is turned into a GoogleMapProxy, wrapped in a GoogleMapWrapper and handed to the
 * listener held by the MapReadyAdapter subclass.
 */
package app.map.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import mapwrapper.GoogleMapWrapper;

import mapadapters.MapReadyAdapter;

public abstract class MapReadyCallbackStub extends zzb {

    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            IBinder iBinder = data.readStrongBinder();
            GoogleMapProxy proxy = null;
            // A null binder leaves proxy null, so the wrapper is built around null. An in-process
            // GoogleMapProxy is reused instead of being wrapped again.
            if (iBinder != null) {
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (iInterface instanceof GoogleMapProxy)
                    proxy = (GoogleMapProxy) iInterface;
                else
                    proxy = new GoogleMapProxy(iBinder);
            }

            zzc.zzc(data);
            MapReadyAdapter adapter = (MapReadyAdapter) this;
            GoogleMapWrapper wrapper = new GoogleMapWrapper(proxy);
            // The listener runs synchronously inside the Binder call, before the success header is
            // written.
            adapter.listener.onMapReady(wrapper);
            reply.writeNoException();
            return true;
        }

        return false;
    }

}
