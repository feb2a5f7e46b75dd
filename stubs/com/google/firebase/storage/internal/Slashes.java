// Replacement for Firebase Storage's Slashes helper (com.google.firebase.storage.internal), which the registry
// doesn't serve: tidies a child path before it is added to a reference.
package com.google.firebase.storage.internal;

public class Slashes {
    private Slashes() {
    }

    // Drops leading, trailing and repeated slashes: "/a//b/" gives "a/b".
    public static String normalizeSlashes(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (normalized.length() > 0) {
                normalized.append('/');
            }
            normalized.append(segment);
        }
        return normalized.toString();
    }
}
