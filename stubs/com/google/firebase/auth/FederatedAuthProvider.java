// Stand-in for Firebase Auth's FederatedAuthProvider (com.google.firebase.auth), which the registry doesn't serve:
// the provider type that the startActivityFor...WithProvider calls take.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    FederatedAuthProvider() {
    }
}
