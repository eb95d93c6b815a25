/*
 * Gives each thread its own full date-time formatter with a zone offset, since one
 * SimpleDateFormat must not be shared across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class FullTimestampFormat extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
    }
}
