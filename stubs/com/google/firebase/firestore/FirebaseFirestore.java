// Replacement for Cloud Firestore's FirebaseFirestore (com.google.firebase.firestore), which the registry doesn't
// serve: one process-wide store that keeps the documents in memory, by collection and in document-id order. A write
// is applied at once and answers with a completed Task. Stored values are kept as Firestore keeps them: whole numbers
// as Long, decimals as Double, java.util.Date as Timestamp, FieldValue.serverTimestamp() as the write time, enums by
// name, maps and lists copied. Snapshot listeners hear the state when they are added and then each change that
// touches them, in order, on the thread that made the change (a change made inside a listener is heard after that
// listener returns). Their metadata always reads as from the server with no pending writes: a write here is already
// the server's copy.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    // collection id -> document id -> stored fields
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final ArrayDeque<Runnable> deliveries = new ArrayDeque<>();
    private boolean delivering;

    FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // Stores (or, with null fields, deletes) one document and tells the listeners of its collection.
    void write(String collection, String id, Map<String, Object> fields) {
        synchronized (this) {
            TreeMap<String, Map<String, Object>> documents = collections.computeIfAbsent(collection, c -> new TreeMap<>());
            if (fields == null) {
                documents.remove(id);
            } else {
                documents.put(id, fields);
            }
            for (Registration registration : registrations) {
                if (registration.collection.equals(collection)) {
                    registration.refresh();
                }
            }
        }
        deliver();
    }

    synchronized Map<String, Object> read(String collection, String id) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collection);
        return documents == null ? null : documents.get(id);
    }

    // The documents that match the query, in id order.
    synchronized TreeMap<String, Map<String, Object>> run(Query query) {
        TreeMap<String, Map<String, Object>> result = new TreeMap<>();
        TreeMap<String, Map<String, Object>> documents = collections.get(query.collection);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                if (query.matches(document.getKey(), document.getValue())) {
                    result.put(document.getKey(), document.getValue());
                }
            }
        }
        return result;
    }

    ListenerRegistration listen(Registration registration) {
        synchronized (this) {
            registrations.add(registration);
            registration.refresh();
        }
        deliver();
        return () -> {
            synchronized (this) {
                registration.active = false;
                registrations.remove(registration);
            }
        };
    }

    // Runs the queued listener calls one after another; a write made by a listener only queues its own calls.
    private void deliver() {
        synchronized (this) {
            if (delivering) {
                return;
            }
            delivering = true;
        }
        Runnable next = null;
        try {
            while (true) {
                synchronized (this) {
                    next = deliveries.poll();
                    if (next == null) {
                        delivering = false;
                        return;
                    }
                }
                next.run();
            }
        } finally {
            if (next != null) {
                synchronized (this) {
                    delivering = false;
                }
            }
        }
    }

    static final SnapshotMetadata serverMetadata = new SnapshotMetadata(false, false);

    // A listener with the view it last reported; refresh is called under the store's lock.
    abstract static class Registration {
        final String collection;
        boolean active = true;

        Registration(String collection) {
            this.collection = collection;
        }

        abstract void refresh();
    }

    static final class DocumentRegistration extends Registration {
        private final DocumentReference reference;
        private final EventListener<DocumentSnapshot> listener;
        private boolean heard;
        private Map<String, Object> last;

        DocumentRegistration(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            super(reference.getParent().getId());
            this.reference = reference;
            this.listener = listener;
        }

        @Override
        void refresh() {
            Map<String, Object> fields = reference.firestore.read(collection, reference.getId());
            if (heard && Objects.equals(fields, last)) {
                return;
            }
            heard = true;
            last = fields;
            DocumentSnapshot snapshot = new DocumentSnapshot(reference, fields, serverMetadata);
            reference.firestore.deliveries.add(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    static final class QueryRegistration extends Registration {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private boolean heard;
        private TreeMap<String, Map<String, Object>> last = new TreeMap<>();

        QueryRegistration(Query query, EventListener<QuerySnapshot> listener) {
            super(query.collection);
            this.query = query;
            this.listener = listener;
        }

        @Override
        void refresh() {
            TreeMap<String, Map<String, Object>> matching = query.firestore.run(query);
            List<DocumentChange> changes = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> before : last.entrySet()) {
                if (!matching.containsKey(before.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, query.snapshotOf(before.getKey(), before.getValue())));
                }
            }
            for (Map.Entry<String, Map<String, Object>> now : matching.entrySet()) {
                if (!last.containsKey(now.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, query.snapshotOf(now.getKey(), now.getValue())));
                } else if (!Objects.equals(last.get(now.getKey()), now.getValue())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, query.snapshotOf(now.getKey(), now.getValue())));
                }
            }
            if (heard && changes.isEmpty()) {
                return;
            }
            heard = true;
            last = matching;
            QuerySnapshot snapshot = query.snapshotOf(matching, changes);
            query.firestore.deliveries.add(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    // The stored form of a document's fields, with the sentinels resolved against the write time.
    static Map<String, Object> storedFields(Object data, Timestamp writeTime) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only a Map of fields can be stored, not " + data);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) stored(data, writeTime);
        return fields;
    }

    static Object stored(Object value, Timestamp writeTime) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof GeoPoint) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof FieldValue) {
            return writeTime;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), stored(entry.getValue(), writeTime));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(stored(item, writeTime));
            }
            return list;
        }
        throw new IllegalArgumentException("Unsupported field value: " + value.getClass().getName());
    }

    // A copy that the caller may change without changing the store.
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
