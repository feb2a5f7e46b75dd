// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase.auth), which the registry doesn't serve:
// makes a "google.com" credential from a Google sign-in ID token (or, without one, the access token).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
