/*
 * Turns millisecond times into text with per-thread formatters. Full form has date and zone; the
 * short form has month, day and milliseconds and is used for URL history entries.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogDateFormat {
    private static final ThreadLocal fullFormat = new FullTimestampFormat();
    private static final ThreadLocal shortFormat = new ShortTimestampFormat();

    public static String formatFull(long logTime) {
        SimpleDateFormat format = (SimpleDateFormat) fullFormat.get();
        return format.format(new Date(logTime));
    }

    static String formatShort(long time) {
        SimpleDateFormat format = (SimpleDateFormat) shortFormat.get();
        return format.format(new Date(time));
    }
}
