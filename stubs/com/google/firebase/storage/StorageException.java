// Replacement for Firebase Storage's StorageException (com.google.firebase.storage), which the registry doesn't
// serve: the failure of an upload or download, with the file error that caused it.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
