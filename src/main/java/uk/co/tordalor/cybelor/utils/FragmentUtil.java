/*
 * A singleton holding one static, mutable enabled flag.
 */
package uk.co.tordalor.cybelor.utils;

public final class FragmentUtil {
    public static final FragmentUtil instance = new FragmentUtil();
    public static boolean enabled;

    private FragmentUtil() {}
}
