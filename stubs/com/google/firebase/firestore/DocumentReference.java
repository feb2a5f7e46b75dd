// Replacement for Cloud Firestore's DocumentReference (com.google.firebase.firestore), which the registry doesn't
// serve: one document of the in-memory FirebaseFirestore, by collection and id. set replaces the whole document;
// the Tasks it answers with are already complete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

public class DocumentReference {
    final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id (" + id + ")");
        }
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, collection);
    }

    public Task<Void> set(Object data) {
        firestore.write(collection, id, FirebaseFirestore.storedFields(data, Timestamp.now()));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collection, id, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collection, id), FirebaseFirestore.serverMetadata));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.DocumentRegistration(this, listener));
    }
}
