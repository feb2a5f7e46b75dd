// Replacement for Firebase Storage's StreamDownloadTask (com.google.firebase.storage), which the registry doesn't
// serve: StorageReference.getStream opens the object's file at once and gives a completed Task of this snapshot.
package com.google.firebase.storage;

import java.io.InputStream;

public class StreamDownloadTask {
    private StreamDownloadTask() {
    }

    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
