// Replacement for Cloud Functions for Firebase's HttpsCallableResult (com.google.firebase.functions), which the
// registry doesn't serve: what a callable function answered.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
