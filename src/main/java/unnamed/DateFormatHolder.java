package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One cookie date format per thread, since SimpleDateFormat is not thread-safe. It formats UTC
 * times without the zone name, which CookieHelper.formatHttpDate appends as " GMT".
 */
final class DateFormatHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
