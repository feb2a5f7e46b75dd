package listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import functions.Function1Holder;

import runtime.ParamChecks;

import uk.co.tordalor.cybelor.MainActivity;
import uk.co.tordalor.cybelor.ui.garden.location.BaseGardenLocationFragment;

/**
 * Every index ends by invoking callback with the success result. The index only decides which
 * class is touched first, and any value outside 0 to 3 takes the default branch.
 */
public final class SuccessCallbackAdapter implements OnSuccessListener {

    public final int callbackIndex;

    public final Function1Holder callback;

    public SuccessCallbackAdapter(Function1Holder callback, int callbackIndex) {
        this.callbackIndex = callbackIndex;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int index = this.callbackIndex;
        Function1Holder callback = this.callback;
        switch (index) {
            case 0:
                MainActivity.Companion companion = MainActivity.companion;
                // The callback is null-checked on delivery, not in the constructor, so a null
                // callback fails only when the task succeeds.
                ParamChecks.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 1:
                ParamChecks.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 2:
                ParamChecks.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 3:
                ParamChecks.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                int noValue = BaseGardenLocationFragment.NO_VALUE;
                ParamChecks.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
