package uk.co.tordalor.cybelor.imageManager;

public interface ImageManager {
    Companion companion = Companion.instance;

    final class Companion {

        public static final int defaultQuality;
        /**
         * Shared default quality value, fixed at 90 when the class loads.
         */
        public static final Companion instance = new Companion();

        static {
            defaultQuality = 90;
        }

        private Companion() {
        }
    }
}
