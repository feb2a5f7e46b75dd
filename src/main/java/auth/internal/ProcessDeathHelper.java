package auth.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import auth.AuthUser;
import common.AppHandle;
import state.PendingState;
import util.Checks;

/**
 * Helper class for storing state in SharedPrefs so that it can be reported upon process
 * recreation.
 */
public final class ProcessDeathHelper {
  public static final ProcessDeathHelper INSTANCE = new ProcessDeathHelper();
  public final ProcessDeathStore store;
  public final PendingState helper;

  /**
   * Reuses the shared PendingState, creating it on first use.
   */
  public ProcessDeathHelper() {
    ProcessDeathStore store = ProcessDeathStore.instance;
    if (PendingState.instance == null) {
      PendingState.instance = new PendingState();
    }
    PendingState dataStore = PendingState.instance;
    this.store = store;
    this.helper = dataStore;
  }

  /** Clears the stored data and resets the in-memory state. */
  public final void clear(Context context) {
    ProcessDeathStore store = this.store;
    Checks.checkNotNull(context);
    // Uses the same preferences file name as saveUser and saveStatus. Data written under a
    // different name would not be cleared here.
    ProcessDeathStore.clear(context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    // Resets the in-memory copy to match the cleared preferences.
    store.cachedValue = null;
    store.timestamp = 0L;
  }

  /** Saves a sign-in to be retrieved upon process recreation. */
  public static void saveUser(Context context, FirebaseAuth firebaseAuth, AuthUser user) {
    Checks.checkNotNull(context);
    SharedPreferences.Editor edit = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
    AppHandle firebaseApp = firebaseAuth.a;
    firebaseApp.checkNotDeleted();
    edit.putString("firebaseAppName", firebaseApp.name);
    // Casts user to AuthUserImpl. Another AuthUser type throws before commit, so nothing is
    // written.
    edit.putString("firebaseUserUid", ((AuthUserImpl) user).info.uid);
    // commit writes synchronously, so the values are stored before this returns.
    edit.commit();
  }

  /** Saves a Status code and message to be retrieved upon process recreation. */
  public static void saveStatus(Context context, Status status) {
    SharedPreferences.Editor edit = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
    edit.putInt("statusCode", status.b);
    edit.putString("statusMessage", status.c);
    // Records when the status was saved, in epoch milliseconds.
    edit.putLong("timestamp", System.currentTimeMillis());
    edit.commit();
  }


}
