package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * UI Result Type
 *
 * Holds a value: [Success or Error], for generalisation in the UI.
 */
public abstract class Result<T> {
	/**
	 * The int argument is ignored; this constructor only forwards to the private no-argument one.
	 */
	public Result(int i) {
		this();
	}

	private Result() {}

	/**
	 * Error keeps the exception it was built with, and two Errors are equal when
	 * Intrinsics.areEqual holds for their throwables.
	 */
	public static final class Error extends Result {
		public final Throwable throwable;

		public Error(Exception throwable) {
			super(0);
			this.throwable = throwable;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Result.Error)) {
				return false;
			}
			Result.Error e = (Result.Error) o;
			if (!Intrinsics.areEqual(throwable, e.throwable)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			return throwable.hashCode();
		}

		@Override
		public final String toString() {
			return "Error(throwable=" + throwable + ")";
		}
	}

	/**
	 * The value is stored as Object, so the type parameter T is not enforced on what a Success
	 * holds.
	 */
	public static final class Success<T> extends Result<T> {
		public final Object value;

		public Success(Object value) {
			super(0);
			this.value = value;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Result.Success)) {
				return false;
			}
			Result.Success success = (Result.Success) o;
			if (!Intrinsics.areEqual(value, success.value)) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			return value.hashCode();
		}

		@Override
		public final String toString() {
			return "Success(value=" + value + ")";
		}
	}
}
