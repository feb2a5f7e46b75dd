/*
 * Adapts a Kotlin Function1 to a Play services OnSuccessListener by passing each success result
 * straight to the callback. The index selects a branch, but every branch does the same null check
 * and invocation. Index 0 and the default branch also read a static first, which initializes that
 * class if needed.
 */
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.MainActivity;
import uk.co.tordalor.cybelor.ui.garden.location.BaseGardenLocationFragment;

public final class SuccessCallbackAdapter implements OnSuccessListener {

    public final int callbackIndex;

    public final Function1 callback;

    public SuccessCallbackAdapter(Function1 callback, int callbackIndex) {
        this.callbackIndex = callbackIndex;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int index = this.callbackIndex;
        Function1 callback = this.callback;
        // Any index other than 0 to 3, including negative values, falls to the default branch.
        switch (index) {
            case 0:
                MainActivity.Companion companion = MainActivity.Companion;
                // Throws if callback is null, before invoke is reached.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                int noValue = BaseGardenLocationFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
