/*
 * Reports whether a task worked: Failure holds a non-null throwable and equals another Failure
 * with an equal throwable, while Success carries no data and has a single shared INSTANCE.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

public abstract class TaskResult {
	public TaskResult(int i) {
		this();
	}

	private TaskResult() {}

	public static final class Failure extends TaskResult {
		public final Throwable throwable;

		public Failure(Throwable throwable) {
			super(0);
			Intrinsics.checkNotNullParameter(throwable, "throwable");
			this.throwable = throwable;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof TaskResult.Failure)) {
				return false;
			}
			TaskResult.Failure failure = (TaskResult.Failure) o;
			if (!Intrinsics.areEqual(throwable, failure.throwable)) {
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
			return "Failure(throwable=" + throwable + ")";
		}
	}

	public static final class Success extends TaskResult {
		/**
		 * The private constructor leaves this the only Success, so comparing by identity against
		 * it is enough.
		 */
		public static final TaskResult.Success INSTANCE = new TaskResult.Success();

		private Success() {
			super(0);
		}
	}
}
