/*
 * Upload progress states, each carrying a fixed integer code from 0 to 2 that getValue returns.
 */
package uk.co.tordalor.cybelor.model;

public enum UploadStatus {

    notReady(0),
    waiting(1),
    uploaded(2);

    public static final Companion Companion = new Companion(0);

    private final int value;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Has no members, and the int argument is ignored.
         */
        public Companion(int marker) {
            this();
        }
    }

    private UploadStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
