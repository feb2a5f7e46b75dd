/*
 * A closed set of states for a task: not started, in progress, completed, failed, cancelled or
 * data not loaded. Four of them carry a message, and Completed also holds a success flag and a
 * timestamp. Every subclass reaches the private no-argument constructor through the int-taking
 * one, which ignores its argument.
 */
package uk.co.tordalor.cybelor.view;

public abstract sealed class TaskStatus {
    public TaskStatus(int i) {
        this();
    }

    private TaskStatus() {}

    public static final class Cancelled extends TaskStatus {
        public Cancelled() {
            super(0);
        }
    }

    public static final class Completed extends TaskStatus {
        public final String message;
        public final Boolean success;
        public final Long timestamp;

        // Set bits in defaults leave the matching argument unset
        public Completed(String message, Boolean success, int defaults) {
            super(0);
            this.message = (defaults & 1) != 0 ? null : message;
            this.success = (defaults & 2) != 0 ? null : success;
            this.timestamp = null;
        }
    }

    public static final class DataNotLoaded extends TaskStatus {
        public final String message;

        public DataNotLoaded(String message) {
            super(0);
            this.message = message;
        }
    }

    public static final class Failed extends TaskStatus {
        public final String message;

        public Failed(String message) {
            super(0);
            this.message = message;
        }
    }

    public static final class InProgress extends TaskStatus {
        public final String message;

        public InProgress(String message) {
            super(0);
            this.message = message;
        }
    }

    public static final class NotStarted extends TaskStatus {
        public NotStarted() {
            super(0);
        }
    }
}
