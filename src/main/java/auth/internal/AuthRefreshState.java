/*
 * Holds a RefreshScheduler plus a retry count and a background flag that ForegroundListener reads
 * and updates. The constructor checks the app, then registers that listener so the app moving in
 * and out of the background cancels or reschedules refreshes.
 */
package auth.internal;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.c_2;

import common.AppHandle;

/**
 * Synchronizes state between auth internals and
 * {@link RefreshScheduler}.
 */
public final class AuthRefreshState {
  
  public final RefreshScheduler scheduler;

  public volatile int retryCount;
  public volatile boolean isBackgrounded;

  public AuthRefreshState(AppHandle app) {
    app.checkNotDeleted();
    Context applicationContext = app.context;
    RefreshScheduler refreshScheduler = new RefreshScheduler(app);
    this.isBackgrounded = false;
    this.retryCount = 0;
    this.scheduler = refreshScheduler;
    c_2.b((Application) applicationContext.getApplicationContext());
    // Registered only after every field is assigned, so the listener starts from retryCount 0 and
    // a non-null scheduler.
    c_2.e.a(new ForegroundListener(this));
  }

}
