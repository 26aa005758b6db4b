/*
 * Formats epoch milliseconds as a short time of day in the default locale and time zone, using a
 * new DateFormat on each call.
 */
package app.permission;

import java.text.DateFormat;
import java.util.Date;

/** Times of day as the phone's locale writes them. */
public final class TimeFormatter {
    public static final TimeFormatter instance = new TimeFormatter();

    private TimeFormatter() {
    }

    public static String formatTime(long millis) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(millis));
    }
}
