/*
 * A parcelable carrying an email, a password and a sign-up flag, written as fields 1 to 3. One
 * constructor stores only the flag and leaves both strings null. The other requires both strings
 * to be non-empty and also passes the password to ClaimsParser.validate.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import common.ParcelWriter;
import creators.ParcelCreator;
import parcel.ParcelableData;
import util.Checks;

public final class SignInInfoParcel implements ParcelableData {
  public static final Parcelable.Creator<SignInInfoParcel> CREATOR = new ParcelCreator(17);

  public final String email;

  public final String password;

  public final boolean isSignUp;

  /**
   * Used when no password credential exists, as in SignInResult's fallback.
   */
  public SignInInfoParcel(boolean isSignUp) {
    this.isSignUp = isSignUp;
    this.password = null;
    this.email = null;
  }

  public SignInInfoParcel(String email, String password, boolean isSignUp) {
    Checks.checkNotEmpty(email);
    this.email = email;
    Checks.checkNotEmpty(password);
    this.password = password;
    ClaimsParser.validate(password);
    this.isSignUp = isSignUp;
  }


  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int d = ParcelWriter.beginHeader(20293, parcel);
    // email and password are null here when the flag-only constructor was used.
    ParcelWriter.writeString(parcel, 1, email, false);
    ParcelWriter.writeString(parcel, 2, password, false);
    ParcelWriter.writeBoolean(parcel, 3, isSignUp);
    ParcelWriter.finishHeader(d, parcel);
  }
}
