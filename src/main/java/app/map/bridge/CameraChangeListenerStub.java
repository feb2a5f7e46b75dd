/*
 * Receives camera-change callbacks from the maps service over Binder. For transaction code 1 it
 * decodes the new CameraPosition, asks the map delegate for a float through transaction 2, and
 * stores it as the garden view model's zoom. The class must be subclassed by CameraChangeAdapter,
 * whose holder supplies the fragment and the map wrapper used here.
 */
package app.map.bridge;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import checks.ParamChecks;

import mapwrapper.GoogleMapWrapper;

import mapadapters.CameraChangeAdapter;

import observers.FragmentWrapperPair;

import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.ui.garden.detail.GardenDetailFragment;

public abstract class CameraChangeListenerStub extends zzb {

    public CameraChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            CameraPosition cameraPosition = zzc.zza(data, CameraPosition.CREATOR);
            zzc.zzc(data);
            // The cast fails with ClassCastException unless the concrete instance is a
            // CameraChangeAdapter.
            CameraChangeAdapter adapter = (CameraChangeAdapter) this;

            FragmentWrapperPair holder = adapter.holder;
            GardenDetailFragment this$0 = (GardenDetailFragment) holder.fragment;
            GoogleMapWrapper map = (GoogleMapWrapper) holder.wrapper;
            int initialValue = GardenDetailFragment.initialValue;
            ParamChecks.checkParameter(this$0, "this$0");
            ParamChecks.checkParameter(map, "$this_apply");
            ParamChecks.checkParameter(cameraPosition, "it");
            GardenViewModel viewModel = this$0.viewModel;
            // The fragment's view model must be set before the map reports a camera change;
            // otherwise throwUninitialized is called.
            if (viewModel == null) {
                ParamChecks.throwUninitialized("viewModel");
                throw null;
            }
            float zoom;
            try {
                GoogleMapProxy proxy = (GoogleMapProxy) map.delegate;

                // Transaction 2 on the map delegate replies with a float.
                Parcel args = proxy.zza();
                Parcel result = proxy.zzH(2, args);

                zoom = result.readFloat();
                result.recycle();

            } catch (RemoteException e) {
                // A failed call to the delegate is rethrown unchecked as RuntimeRemoteException,
                // and the view model is left unchanged.
                throw new RuntimeRemoteException(e);
            }
            viewModel.zoom = zoom;
            // Writing the no-exception header lets the caller reading the reply see success.
            reply.writeNoException();
            return true;
        }
        // Codes other than 1 return false, so the transaction counts as unhandled.
        return false;
    }

}
