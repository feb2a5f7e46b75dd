// Stand-in for Firebase Auth's AdditionalUserInfo (com.google.firebase.auth), which the registry doesn't serve:
// whether a sign-in made a new user.
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    boolean isNewUser();
}
