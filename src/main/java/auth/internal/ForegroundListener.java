package auth.internal;

import com.google.android.gms.common.api.internal.b_2;

/** Listener for the app moving between foreground and background. */
public final class ForegroundListener implements b_2 {
  public final AuthRefreshState state;

  public ForegroundListener(AuthRefreshState state) {
    this.state = state;
  }

  @Override
  public final void a(boolean flag) {
    // true means the app moved to the background, so any queued refresh is dropped.
    if (flag) {
      this.state.isBackgrounded = true;
      RefreshScheduler refreshScheduler = this.state.scheduler;
      // Cancel any pending refresh while in the background
      refreshScheduler.handler.removeCallbacks(refreshScheduler.refreshRunnable);
      return;
    }
    this.state.isBackgrounded = false;
    // Reschedules only when retries are recorded and the app is still in the foreground.
    boolean z = this.state.retryCount > 0 && !this.state.isBackgrounded;
    if (z) {
      this.state.scheduler.schedule();
    }
  }
}
