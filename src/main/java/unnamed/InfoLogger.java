package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug log of one component. Every line is kept in entries, which the analytics debug routes
 * clear on reset; lines from log also go to logcat under the logger's name.
 */
final class InfoLogger {
    final List<String> entries = new ArrayList<>();
    private final String name;

    InfoLogger(String name) {
        this.name = name;
    }

    /**
     * Marks a key or name inside a line, so it stands out from the values around it.
     */
    static String highlight(String text) {
        return "[" + text + "]";
    }

    void log(LogSource source, int message, Object... data) {
        String line = format(source, message, data);
        entries.add(line);
        Log.i(name, line);
    }

    /**
     * Like log, but the line is only kept, not written to logcat.
     */
    void logPlain(LogSource source, int message, Object... data) {
        entries.add(format(source, message, data));
    }

    // For example "HINTS 3 [history]".
    private static String format(LogSource source, int message, Object[] data) {
        StringBuilder line = new StringBuilder(source.name()).append(' ').append(message);
        for (Object item : data) {
            line.append(' ').append(item);
        }
        return line.toString();
    }
}
