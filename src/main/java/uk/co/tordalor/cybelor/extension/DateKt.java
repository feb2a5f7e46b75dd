/*
 * Formats a date as a two-digit day and short month name, such as "05 Mar", using the device's
 * default time zone and locale.
 */
package uk.co.tordalor.cybelor.extension;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateKt {

    public static String formatDayMonth(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        DateFormat formatter = new SimpleDateFormat("dd MMM", Locale.getDefault());
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }
}
