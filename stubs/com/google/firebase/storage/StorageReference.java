// Replacement for Firebase Storage's StorageReference (com.google.firebase.storage), which the registry doesn't
// serve: the object at a gs://BUCKET/PATH Uri, kept as the file at PATH in the bucket's folder (see FirebaseStorage).
// Uploads and downloads happen on the calling thread and give completed Tasks.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final Uri storageUri;
    private final FirebaseStorage storage;

    public StorageReference(Uri storageUri, FirebaseStorage storage) {
        this.storageUri = storageUri;
        this.storage = storage;
    }

    // For example "/images/rose_IMAGE.jpg".
    public String getPath() {
        return storageUri.getPath();
    }

    // The last segment of the path, for example "rose_IMAGE.jpg".
    public String getName() {
        String path = getPath();
        int lastIndex = path.lastIndexOf('/');
        return lastIndex == -1 ? path : path.substring(lastIndex + 1);
    }

    // Replaces any object already at this path.
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        File file = getFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Could not upload the object at " + getPath(), e));
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    // The caller reads the object from the snapshot's stream and closes it.
    public Task<StreamDownloadTask.TaskSnapshot> getStream() {
        try {
            return Tasks.forResult(new StreamDownloadTask.TaskSnapshot(new FileInputStream(getFile())));
        } catch (FileNotFoundException e) {
            return Tasks.forException(new StorageException("Object does not exist at location.", e));
        }
    }

    private File getFile() {
        return new File(storage.getBucketDir(), getPath());
    }
}
