// Replacement for Cloud Firestore's Query (com.google.firebase.firestore), which the registry doesn't serve: the
// documents of one collection of the in-memory FirebaseFirestore that pass every filter, in document-id order.
// Numbers compare by value (1 equals 1.0); a field that a document doesn't have matches no filter.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Offers only whereEqualTo, whereNotEqualTo, get and addSnapshotListener; Firestore's Query also
 * orders, limits, pages and filters by ranges.
 */
public class Query {
    private static final Object MISSING = new Object();

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String collection, List<Filter> filters) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        return whereEqualTo(FieldPath.fromDotSeparatedPath(field), value);
    }

    public Query whereEqualTo(FieldPath fieldPath, Object value) {
        return where(new Filter(fieldPath, true, value));
    }

    // As in Firestore, a document matches only if it has the field; with a null value this asks for the field to
    // be there and not null.
    public Query whereNotEqualTo(String field, Object value) {
        return where(new Filter(FieldPath.fromDotSeparatedPath(field), false, value));
    }

    /**
     * Runs the query on the calling thread and gives an already completed Task, whereas
     * Firestore's get completes asynchronously.
     */
    public Task<QuerySnapshot> get() {
        TreeMap<String, Map<String, Object>> matching = firestore.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : matching.entrySet()) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshotOf(document.getKey(), document.getValue())));
        }
        return Tasks.forResult(snapshotOf(matching, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(new FirebaseFirestore.QueryRegistration(this, listener));
    }

    private Query where(Filter filter) {
        List<Filter> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(firestore, collection, all);
    }

    boolean matches(String id, Map<String, Object> fields) {
        for (Filter filter : filters) {
            Object value = filter.path.isDocumentId() ? id : valueAt(fields, filter.path.segments());
            if (value == MISSING) {
                return false;
            }
            boolean equal = filter.value == null ? value == null : same(value, filter.value);
            if (equal != filter.equal) {
                return false;
            }
        }
        return true;
    }

    QueryDocumentSnapshot snapshotOf(String id, Map<String, Object> fields) {
        return new QueryDocumentSnapshot(new DocumentReference(firestore, collection, id), fields, FirebaseFirestore.serverMetadata);
    }

    QuerySnapshot snapshotOf(TreeMap<String, Map<String, Object>> matching, List<DocumentChange> changes) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : matching.entrySet()) {
            documents.add(snapshotOf(document.getKey(), document.getValue()));
        }
        return new QuerySnapshot(Collections.unmodifiableList(documents), Collections.unmodifiableList(changes), FirebaseFirestore.serverMetadata);
    }

    private static Object valueAt(Map<String, Object> fields, List<String> segments) {
        Object value = fields;
        for (String segment : segments) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(segment)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    private static boolean same(Object stored, Object wanted) {
        Object value = FirebaseFirestore.stored(wanted, null);
        if (stored instanceof Number && value instanceof Number) {
            if (stored instanceof Long && value instanceof Long) {
                return stored.equals(value);
            }
            // NaN never equals itself here, so whereEqualTo with NaN finds nothing, unlike
            // Firestore, which matches stored NaN values.
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }

    private static final class Filter {
        final FieldPath path;
        final boolean equal;
        final Object value;

        Filter(FieldPath path, boolean equal, Object value) {
            this.path = path;
            this.equal = equal;
            this.value = value;
        }
    }
}
