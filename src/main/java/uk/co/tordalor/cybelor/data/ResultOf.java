/*
 * Wraps the outcome of an operation as one of three subclasses: Failure holding a non-null
 * throwable, NetworkError whose error field is always null, and Success holding a map as its
 * value. Each subclass compares and hashes by its one field through Intrinsics.areEqual, so two
 * Failures built with the same throwable are equal. Subclasses reach the private no-argument
 * constructor through the int constructor, whose argument is ignored.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Result of an operation
 */
public abstract class ResultOf<T> {
	public ResultOf(int i) {
		this();
	}

	private ResultOf() {}

	/**
	 * The error is checked with Intrinsics.checkNotNullParameter before it is stored, and
	 * equality and hashCode then follow that throwable.
	 */
	public static final class Failure extends ResultOf {
		public final Throwable error;

		public Failure(Throwable error) {
			super(0);
			Intrinsics.checkNotNullParameter(error, "error");
			this.error = error;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof ResultOf.Failure)) {
				return false;
			}
			ResultOf.Failure failure = (ResultOf.Failure) o;
			if (!Intrinsics.areEqual(error, failure.error)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			// error is non-null once the constructor check has passed, so no null branch is needed
			// here.
			return error.hashCode();
		}

		@Override
		public final String toString() {
			return "Failure(error=" + error + ")";
		}
	}

	public static final class NetworkError extends ResultOf {
		/**
		 * Final and set to null, so every NetworkError equals every other and all of them hash to
		 * 0.
		 */
		public final Throwable error = null;

		public NetworkError() {
			super(0);
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof ResultOf.NetworkError)) {
				return false;
			}
			ResultOf.NetworkError e = (ResultOf.NetworkError) o;
			if (!Intrinsics.areEqual(error, e.error)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			Throwable error = this.error;
			return error == null ? 0 : error.hashCode();
		}

		@Override
		public final String toString() {
			return "NetworkError(error=" + error + ")";
		}
	}

	public static final class Success<T> extends ResultOf<T> {
		public final Object value;

		public Success(Map value) {
			super(0);
			this.value = value;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof ResultOf.Success)) {
				return false;
			}
			ResultOf.Success success = (ResultOf.Success) o;
			if (!Intrinsics.areEqual(value, success.value)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			// The constructor accepts a null map, which hashes to 0 here, the same as an empty
			// map, though the two Successes are not equal.
			Object value = this.value;
			return value == null ? 0 : value.hashCode();
		}

		@Override
		public final String toString() {
			return "Success(value=" + value + ")";
		}
	}
}
