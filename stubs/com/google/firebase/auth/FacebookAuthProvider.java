// Stand-in for Firebase Auth's FacebookAuthProvider (com.google.firebase.auth), which the registry doesn't serve:
// makes a "facebook.com" credential from a Facebook access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
