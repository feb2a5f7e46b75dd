/*
 * Handles camera-move-started callbacks. Transaction 1 carries an int reason, and when that reason
 * equals 1 the location fragment's view model has its loading flag cleared; any other reason is
 * acknowledged with no change.
 */
package app.map.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import checks.ParamChecks;

import locationfragment.LocationFragmentHolder;

import mapadapters.CameraMoveStartedAdapter;

import uk.co.tordalor.cybelor.ui.garden.location.BaseGardenLocationFragment;

public abstract class CameraMoveStartedListenerStub extends zzb {

    public CameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The reason is the only payload and is read before zzc.zzc is called on the parcel.
            int reason = data.readInt();
            zzc.zzc(data);

            CameraMoveStartedAdapter adapter = (CameraMoveStartedAdapter) this;
            LocationFragmentHolder holder = adapter.holder;
            BaseGardenLocationFragment this$0 = holder.fragment;
            int noValue = BaseGardenLocationFragment.NO_VALUE;
            ParamChecks.checkParameter(this$0, "this$0");

            // For example, a reason of 2 still gets a success reply but leaves loading as it was.
            if (reason == 1) {
                this$0.getViewModel().loading = false;
            }

            reply.writeNoException();
            return true;
        }
        return false;
    }

}
