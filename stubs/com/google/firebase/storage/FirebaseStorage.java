// Replacement for Firebase Storage's FirebaseStorage (com.google.firebase.storage), which the registry doesn't serve:
// each bucket is a folder on this machine, under the folder named by the system property firebase.storage.dir or
// else under "firebase-storage" in the app's files dir; an object is the file at its path inside that folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> instances = new HashMap<>();

    private final FirebaseApp app;
    private final String bucketName;

    private FirebaseStorage(FirebaseApp app, String bucketName) {
        this.app = app;
        this.bucketName = bucketName;
    }

    // The instance for the app's default bucket; without one, references can't be made from it.
    public static FirebaseStorage getInstance(FirebaseApp app) {
        return getInstanceImpl(app, null);
    }

    // url is the bucket as gs://NAME.
    public static FirebaseStorage getInstance(FirebaseApp app, String url) {
        return getInstanceImpl(app, Uri.parse(url).getAuthority());
    }

    // One instance per bucket, as in the library.
    private static synchronized FirebaseStorage getInstanceImpl(FirebaseApp app, String bucketName) {
        String key = String.valueOf(bucketName);
        FirebaseStorage storage = instances.get(key);
        if (storage == null) {
            storage = new FirebaseStorage(app, bucketName);
            instances.put(key, storage);
        }
        return storage;
    }

    public String getBucketName() {
        return bucketName;
    }

    // The folder that holds this bucket's objects.
    File getBucketDir() {
        String dir = System.getProperty("firebase.storage.dir");
        File root = dir != null ? new File(dir) : new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
        return new File(root, bucketName);
    }
}
