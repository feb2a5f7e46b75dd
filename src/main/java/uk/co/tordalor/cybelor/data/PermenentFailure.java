/*
 * Result of a remote write when a Firestore error is treated as permanent; it wraps the error and
 * defines equality, hash and toString by that error alone.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class PermenentFailure extends RemoteResult {

    public final Throwable error;

    public PermenentFailure(FirebaseFirestoreException throwable) {
        // Calls the public marker constructor of RemoteResult, since its no-argument constructor
        // is private; the 0 is ignored.
        super(0);
        this.error = throwable;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof PermenentFailure)) {
            return false;
        } else {
            PermenentFailure result = (PermenentFailure) object;
            // A null-safe comparison, so two instances wrapping equal errors are equal.
            if (!Intrinsics.areEqual(this.error, result.error)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "PermenentFailure(error=" + this.error + ")";
    }

}
