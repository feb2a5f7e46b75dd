/*
 * Handles camera-move callbacks from the maps service with the same steps as the idle listener.
 * Transaction 1 makes the fragment held in the CameraMoveAdapter's pair update visibility for the
 * map.
 */
package app.map.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;

import checks.ParamChecks;

import mapwrapper.GoogleMapWrapper;

import gf.FragmentPair;

import mapadapters.CameraMoveAdapter;

import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;

public abstract class CameraMoveListenerStub extends zzb {

    public CameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            CameraMoveAdapter adapter = (CameraMoveAdapter) this;
            FragmentPair holder = adapter.pair;
            BaseCybeLorFragment this$0 = holder.fragment;
            GoogleMapWrapper map = holder.state;
            int defaultIndex = BaseCybeLorFragment.DEFAULT_INDEX;
            ParamChecks.checkParameter(this$0, "this$0");
            ParamChecks.checkParameter(map, "$this_apply");
            // The map passed is the wrapper stored in the holder, so the fragment reads the same
            // map the adapter was built with.
            this$0.updateVisibilityForZoom(map);

            reply.writeNoException();
            return true;
        }
        // Codes other than 1 are not handled: false is returned and the reply stays empty.
        return false;
    }

}
