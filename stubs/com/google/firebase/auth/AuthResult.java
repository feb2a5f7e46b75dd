// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth), which the registry doesn't serve: the outcome
// of a sign-in or link.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();
}
