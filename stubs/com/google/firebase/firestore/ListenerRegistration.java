// Replacement for Cloud Firestore's ListenerRegistration (com.google.firebase.firestore), which the registry doesn't
// serve: removing it stops the listener's calls, including any not yet made.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
