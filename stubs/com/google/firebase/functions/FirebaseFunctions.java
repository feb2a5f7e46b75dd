// Replacement for Cloud Functions for Firebase's client (com.google.firebase.functions), which the registry doesn't
// serve: a callable is looked up by name and run in this process (see HttpsCallableReference for what each does).
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions instance = new FirebaseFunctions();

    FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
