/*
 * Handles camera-idle callbacks from the maps service. On transaction code 1 it takes the fragment
 * and map wrapper from the CameraIdleAdapter's pair and has the fragment recompute visibility for
 * that map.
 */
package app.map.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;

import checks.ParamChecks;

import mapwrapper.GoogleMapWrapper;

import gf.FragmentPair;

import mapadapters.CameraIdleAdapter;

import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;

public abstract class CameraIdleListenerStub extends zzb {

    public CameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // Only a CameraIdleAdapter instance passes this cast; any other subclass fails here.
            CameraIdleAdapter adapter = (CameraIdleAdapter) this;
            FragmentPair holder = adapter.pair;
            BaseCybeLorFragment this$0 = holder.fragment;
            GoogleMapWrapper map = holder.state;
            int defaultIndex = BaseCybeLorFragment.DEFAULT_INDEX;
            ParamChecks.checkParameter(this$0, "this$0");
            ParamChecks.checkParameter(map, "$this_apply");
            this$0.updateVisibilityForZoom(map);

            reply.writeNoException();
            return true;
        }
        // Codes other than 1 return false, and nothing is written to the reply.
        return false;
    }

}
