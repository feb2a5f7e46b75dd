// Replacement for Cloud Firestore's QueryDocumentSnapshot (com.google.firebase.firestore), which the registry doesn't
// serve: a document that a query found, so one that exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> fields, SnapshotMetadata metadata) {
        super(reference, fields, metadata);
    }
}
