// Replacement for Cloud Firestore's DocumentSnapshot (com.google.firebase.firestore), which the registry doesn't
// serve: a document of the in-memory FirebaseFirestore as it was when read, or the absence of it.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> fields;
    private final SnapshotMetadata metadata;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields, SnapshotMetadata metadata) {
        this.reference = reference;
        this.fields = fields;
        this.metadata = metadata;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return fields != null;
    }

    // A copy of the fields, or null when the document doesn't exist.
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return fields == null ? null : (Map<String, Object>) FirebaseFirestore.copy(fields);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
