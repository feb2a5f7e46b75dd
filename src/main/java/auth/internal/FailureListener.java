/*
 * Fails a TaskCompletionSource with the received exception and then clears the pending state kept
 * for the stored context. Every branch of the kind switch does the same work in the same order, so
 * kind never changes the outcome.
 */
package auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import state.PendingState;

/** Listener that fails the pending task with the received exception. */
public final class FailureListener implements OnFailureListener {
  /**
   * Selects the switch branch in onFailure; values other than 0 and 1 fall to the default branch,
   * which behaves identically.
   */
  public final int kind;
  public final TaskCompletionSource taskCompletionSource;
  public final Context context;

  public FailureListener(TaskCompletionSource taskCompletionSource, Context context, int i) {
    this.kind = i;
    this.taskCompletionSource = taskCompletionSource;
    this.context = context;
  }


  /**
   * Passes the exception to the pending task and clears the pending state.
   */
  @Override
  public final void onFailure(Exception exception) {
    int i = this.kind;
    Context context = this.context;
    TaskCompletionSource taskCompletionSource = this.taskCompletionSource;

    switch (i) {
      case 0:
        // The task is failed before clearing, so callers waiting on it get the exception even if
        // the clear step throws.
        taskCompletionSource.setException(exception);
        PendingState.clear(context);
        return;
      case 1:
        taskCompletionSource.setException(exception);
        PendingState.clear(context);
        return;
      default:
        taskCompletionSource.setException(exception);
        PendingState.clear(context);
        return;
    }

  }

}
