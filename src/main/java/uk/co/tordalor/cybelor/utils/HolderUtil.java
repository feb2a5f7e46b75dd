package uk.co.tordalor.cybelor.utils;

import uk.co.tordalor.cybelor.model.Document;

/**
 * Mutable boxes that let several map helpers share one value: each holder is created once and
 * handed to every helper, so a change made through one is seen by all.
 */
public final class HolderUtil {
    private HolderUtil() {}

    /**
     * A document or nothing; value starts as null.
     */
    public static final class OptionalDocumentHolder<T extends Document> {
        public T value;
    }

    /**
     * A flag; value starts as false.
     */
    public static final class BooleanHolder {
        public boolean value;
    }
}
