/*
 * Base type for the outcome of a remote write. Its no-argument constructor is private, so
 * subclasses such as PermenentFailure call the public int constructor, whose argument is ignored.
 * The companion has no members.
 */
package uk.co.tordalor.cybelor.data;

public abstract class RemoteResult {

    public static final RemoteResult.Companion Companion = new RemoteResult.Companion(0);

    private RemoteResult() {
    }

    public RemoteResult(int marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int marker) {
            this();
        }
    }

}
