/*
 * Completes a TaskCompletionSource with the received result cast to SignInOutcome, then clears the
 * pending state kept for the stored context. All three branches of the kind switch do the same
 * work in the same order.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import auth.SignInOutcome;
import state.PendingState;

/** Listener that completes the pending task with the received result. */
public final class SuccessListener implements OnSuccessListener {
  /**
   * Selects the switch branch in onSuccess; values other than 0 and 1 fall to the default branch,
   * which behaves identically.
   */
  public final int kind;
  public final TaskCompletionSource taskCompletionSource;
  public final Context context;

  public SuccessListener(TaskCompletionSource taskCompletionSource, Context context, int i) {
    this.kind = i;
    this.taskCompletionSource = taskCompletionSource;
    this.context = context;
  }

  /**
   * Passes the result to the pending task and clears the pending state.
   */
  @Override
  public final void onSuccess(Object obj) {
    int i = this.kind;
    Context context = this.context;
    TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
    switch (i) {
      case 0:
        // A result that is not a SignInOutcome throws ClassCastException here, before the task is
        // completed or the state is cleared.
        SignInOutcome result = (SignInOutcome) obj;
        taskCompletionSource.setResult(result);
        PendingState.clear(context);
        return;
      case 1:
        SignInOutcome result1 = (SignInOutcome) obj;
        taskCompletionSource.setResult(result1);
        PendingState.clear(context);
        return;

      default:
        taskCompletionSource.setResult((SignInOutcome) obj);
        PendingState.clear(context);
        return;
    }

  }

}
