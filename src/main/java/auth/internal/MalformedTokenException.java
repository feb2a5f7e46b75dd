/*
 * Stores a string in value after checkNotEmpty has checked it.
 */
package auth.internal;

import base.TypedHolder;
import util.Checks;

public final class MalformedTokenException extends TypedHolder {

  public MalformedTokenException(String str) {
    super(4);
    Checks.checkNotEmpty(str);
    this.value = str;
  }

}
