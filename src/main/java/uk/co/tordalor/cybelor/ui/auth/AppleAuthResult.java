/*
 * Holds the authorization code and client secret taken from a Sign in with Apple callback as an
 * immutable value. Equality, hashing and the text form are all built from both fields.
 */
package uk.co.tordalor.cybelor.ui.auth;

import kotlin.jvm.internal.Intrinsics;

// Authorization code and client secret received from Sign in with Apple
public final class AppleAuthResult {
    public final String code;
    public final String secret;

    public AppleAuthResult(String code, String secret) {
        this.code = code;
        this.secret = secret;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AppleAuthResult(code=").append(code).append(", secret=").append(secret).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppleAuthResult)) {
            return false;
        }
        AppleAuthResult result = (AppleAuthResult) o;
        // Uses a null-safe comparison, so two instances with null codes still compare equal.
        if (!Intrinsics.areEqual(code, result.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(secret, result.secret)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * code.hashCode() + secret.hashCode(), built from the same two fields
        // that equals compares.
        int i = code.hashCode() * 31;
        return secret.hashCode() + i;
    }
}
