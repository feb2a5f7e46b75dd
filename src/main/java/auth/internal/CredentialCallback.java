package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzadu;

import auth.AuthUser;

/**
 * Callback receiving a credential together with a user.
 */
public interface CredentialCallback {
  /**
   * Invoked with the credential and the user.
   */
  void onCredentialResult(zzadu credential, AuthUser user);
}
