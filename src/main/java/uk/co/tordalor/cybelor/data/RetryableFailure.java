/*
 * Carries a Firestore exception as a RemoteResult, compared and hashed by that exception through
 * Intrinsics.areEqual and printed as RetryableFailure(error=...).
 */
package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class RetryableFailure extends RemoteResult {
	public final Throwable error;

	public RetryableFailure(FirebaseFirestoreException error) {
		super(0);
		this.error = error;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RetryableFailure)) {
			return false;
		}
		RetryableFailure failure = (RetryableFailure) o;
		if (!Intrinsics.areEqual(error, failure.error)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// A null error, which the constructor accepts, makes this throw NullPointerException.
		return error.hashCode();
	}

	@Override
	public final String toString() {
		return "RetryableFailure(error=" + error + ")";
	}
}
