/*
 * Converts between Date and text in a day, short month, four-digit year pattern, in both
 * directions. A null argument gives null.
 */
package uk.co.tordalor.cybelor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.text.StringsKt;

public abstract class BindingUtils {
    public static final Date parseDate(String text) {
        try {
            // Surrounding whitespace is trimmed before parsing. Each call builds a new formatter,
            // so no formatter is shared between threads.
            return text != null ? new SimpleDateFormat("dd MMM yyyy").parse(StringsKt.trim((CharSequence) text).toString()) : null;
        } catch (Throwable thrown) {
            // A ParseException is rethrown unchanged, even though parseDate declares no checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }
    
    public static final String formatDate(Date date) {
        return date != null ? new SimpleDateFormat("dd MMM yyyy").format(date) : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
