// Replacement for Cloud Firestore's EventListener (com.google.firebase.firestore), which the registry doesn't serve:
// what a snapshot listener is handed, a snapshot or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
