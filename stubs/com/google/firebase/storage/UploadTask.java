// Replacement for Firebase Storage's UploadTask (com.google.firebase.storage), which the registry doesn't serve:
// StorageReference.putBytes writes at once and gives a completed Task of this snapshot.
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
