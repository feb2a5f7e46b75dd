// Stand-in for Firebase Auth's UserInfo (com.google.firebase.auth), which the registry doesn't serve: one sign-in
// provider's view of a user, as the project reads it.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();

    Uri getPhotoUrl();
}
