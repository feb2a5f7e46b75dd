package uk.co.tordalor.cybelor.imageManager;

import uk.co.tordalor.cybelor.imageManager.disk.DiskStorage;

public interface ImageManager {
    Companion companion = Companion.instance;
    /**
     * The JPEG quality images are saved with, read from Kotlin as ImageManager.defaultQuality.
     */
    int defaultQuality = Companion.defaultQuality;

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

    /**
     * Where the images are kept on this device; null until AppContainer has set it.
     */
    DiskStorage getDiskStorage();
}
