/*
 * Names the share flows; ShareFragment matches each constant's name() against its share_flow
 * argument, and app is the only one.
 */
package uk.co.tordalor.cybelor.ui.share;

public enum ShareFlow {
    app;

    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(int value) {
            this();
        }
    }
}
