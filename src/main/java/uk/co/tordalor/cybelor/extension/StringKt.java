/*
 * String helpers: building a bulleted spannable list, converting camel case to snake case, and hex
 * MD5 digests.
 */
package uk.co.tordalor.cybelor.extension;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;


import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.Charsets;

public abstract class StringKt {

    public static SpannableStringBuilder toBulletList(List<String> list, int ballColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String line : list) {
            // Each item, the last included, ends in a newline so every bullet starts its own
            // paragraph; an empty list returns an empty builder.
            SpannableString string = new SpannableString(line + "\n");
            // Gap width is 20 pixels, and the span covers the whole item including its newline.
            string.setSpan(
                    new BulletSpan(20, ballColor),
                    0,
                    string.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            builder.append(string);
        }
        return builder;
    }

    public static final String toSnakeCase(String s) {
        // Zero-width match before each capital except at the start, so gardenBedArea becomes
        // garden_bed_area and CybeLor becomes garden_map.
        Pattern toSnakeCasePattern = Pattern.compile("(?<=.)(?=\\p{Upper})");
        // Lower-casing uses the default locale.
        return toSnakeCasePattern.matcher(s).replaceAll("_").toLowerCase();
    }

    public static final String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes; the 16-byte digest becomes a 32-character hex string.
            byte[] bytes = digest.digest(s.getBytes(Charsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append((CharSequence) StringKt$md5$1.INSTANCE.invoke(Byte.valueOf(b)));
            }
            return builder.toString();
        } catch (Throwable thrown) {
            // Checked exceptions from getInstance leave unwrapped; the throw statement only
            // satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
