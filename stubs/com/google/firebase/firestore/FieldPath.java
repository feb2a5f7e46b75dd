// Replacement for Cloud Firestore's FieldPath (com.google.firebase.firestore), which the registry doesn't serve: the
// path of a field inside a document's nested maps, or the special path of the document's id.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    private static final FieldPath DOCUMENT_ID = new FieldPath(Arrays.asList("__name__"));

    private final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath documentId() {
        return DOCUMENT_ID;
    }

    static FieldPath fromDotSeparatedPath(String path) {
        if (path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + ")");
        }
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }

    boolean isDocumentId() {
        return this == DOCUMENT_ID;
    }

    List<String> segments() {
        return segments;
    }
}
