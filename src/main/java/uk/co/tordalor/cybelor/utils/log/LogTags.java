package uk.co.tordalor.cybelor.utils.log;

/**
 * The one log-tag helper: the tag that logs and crash reports name a class by.
 */
public final class LogTags {
    private LogTags() {
    }

    public static String tag(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
