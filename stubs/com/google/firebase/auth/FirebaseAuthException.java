// Stand-in for Firebase Auth's FirebaseAuthException (com.google.firebase.auth), which the registry doesn't serve:
// a failed auth call, with the library's error code (such as "ERROR_PROVIDER_ALREADY_LINKED").
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
