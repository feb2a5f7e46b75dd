/*
 * Holds one shared instance, and the private constructor blocks any other from being made.
 */
package uk.co.tordalor.cybelor.imageManager.util;

public final class DiskUtil {
    public static final DiskUtil instance = new DiskUtil();

    private DiskUtil() {}
}
