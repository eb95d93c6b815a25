/*
 * Per-thread short formatter with month, day and milliseconds but no year or zone, as used in URL
 * history entries.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class ShortTimestampFormat extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
