// Replacement for Firestore's FieldValue, which the registry doesn't serve: a sentinel in a document map that the
// Firestore replacement turns into the write time when the document is stored.
package com.google.firebase.firestore;

public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
