/*
 * Stores a non-empty string in value; the second argument is checked but not kept.
 */
package auth.internal;

import auth.Credential;
import base.TypedHolder;
import util.Checks;

public final class CredentialException extends TypedHolder {

  public CredentialException(String str, String str2) {
    super(4);
    Checks.checkNotEmpty(str);
    this.value = str;
    Checks.checkNotEmpty(str2);
  }

  /**
   * Same as above, except the second argument must be a non-null Credential.
   */
  public CredentialException(String str, Credential userCredential) {
    super(4);
    Checks.checkNotEmpty(str);
    this.value = str;
    Checks.checkNotNull(userCredential);
  }

}
