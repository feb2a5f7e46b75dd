// Replacement for Cloud Firestore's CollectionReference (com.google.firebase.firestore), which the registry doesn't
// serve: a named collection of the in-memory FirebaseFirestore, queried as a whole or narrowed with where-filters.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, Collections.emptyList());
    }

    public String getId() {
        return collection;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }
}
