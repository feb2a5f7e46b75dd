// Replacement for Cloud Firestore's QuerySnapshot (com.google.firebase.firestore), which the registry doesn't serve:
// the documents a query found, in document-id order, and what changed since the listener's previous snapshot (for
// the first snapshot and for get, every document is ADDED).
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;
    private final SnapshotMetadata metadata;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> documentChanges, SnapshotMetadata metadata) {
        this.documents = documents;
        this.documentChanges = documentChanges;
        this.metadata = metadata;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public List<DocumentChange> getDocumentChanges() {
        return documentChanges;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
