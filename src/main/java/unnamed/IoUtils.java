package unnamed;

import android.util.Log;

/**
 * Static helpers that the shrinker folded into one place: the ones with no existing home.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
