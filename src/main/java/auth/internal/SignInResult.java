/*
 * Bundles a user, a SignInInfoParcel and user details into a parcelable sign-in outcome, written
 * as fields 1 to 3. The three-argument constructor stores its arguments as given. The user-only
 * constructor scans the user's userInfos for an entry with a non-empty password and builds the
 * credential from that entry's email and password. If it finds none, it uses a flag-only parcel
 * instead.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import auth.SignInOutcome;
import auth.UserDetails;
import common.ParcelWriter;
import creators.ParcelCreator;
import util.Checks;

/**
 * Result of an operation to obtain {@link auth.AuthUser} object.
 */
public final class SignInResult implements SignInOutcome {

    public static final Parcelable.Creator<SignInResult> CREATOR = new ParcelCreator(18);

    public final AuthUserImpl firebaseUser;

    /**
     * Not final because the user-only constructor may assign it several times during the scan.
     */
    public SignInInfoParcel firebaseCredential;

    public final UserDetails additionalUserInfo;

    public SignInResult(AuthUserImpl user,
                        SignInInfoParcel signInInfoParcel,
                        UserDetails userDetails) {
        this.firebaseUser = user;
        this.firebaseCredential = signInInfoParcel;
        this.additionalUserInfo = userDetails;
    }

  

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int d = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, firebaseUser, i, false);
        ParcelWriter.writeParcelable(parcel, 2, firebaseCredential, i, false);
        ParcelWriter.writeParcelable(parcel, 3, additionalUserInfo, i, false);
        ParcelWriter.finishHeader(d, parcel);
    }


  
    public SignInResult(AuthUserImpl user) {
        Checks.checkNotNull(user);
        this.firebaseUser = user;
        List list = user.userInfos;
        this.firebaseCredential = null;
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                break;
            }
            // The loop does not stop at a match, so if several entries have passwords the last one
            // wins; for example, matches at indexes 0 and 2 leave the credential built from index
            // 2.
            if (!TextUtils.isEmpty(((UserInfoImpl) list.get(i)).password)) {
                UserInfoImpl userInfo = (UserInfoImpl) list.get(i);
                String str = userInfo.email;
                String str2 = userInfo.password;
                boolean isSignUp = user.isSignUp;
                SignInInfoParcel signInInfoParcel = new SignInInfoParcel(str, str2, isSignUp);
                this.firebaseCredential = signInInfoParcel;
            }
            i++;
        }
        // Ensures a non-null credential when no entry has a password, including when userInfos is
        // empty.
        if (this.firebaseCredential == null) {
            this.firebaseCredential = new SignInInfoParcel(user.isSignUp);
        }
        this.additionalUserInfo = user.userDetails;
    }
}
