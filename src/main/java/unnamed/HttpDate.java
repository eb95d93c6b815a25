package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates for HTTP headers, e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
 */
final class HttpDate {
    private HttpDate() {
    }

    static String format(Date date) {
        // SimpleDateFormat is not thread-safe, so each call uses its own.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
