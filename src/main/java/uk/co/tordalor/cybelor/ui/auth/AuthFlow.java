/*
 * Enumerates the three authentication flows signin, linkAccount and reAuthenticate; the Companion
 * object holds no state or methods.
 */
package uk.co.tordalor.cybelor.ui.auth;

public enum AuthFlow {
    signin,
    linkAccount,
    reAuthenticate;

    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }
}
