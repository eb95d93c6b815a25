package unnamed;

import android.content.SharedPreferences;

/**
 * A persistent sequence number for feature statistics: each accept or impression stored by
 * FeatureTracker takes the next value, so the stored numbers tell which came last. The current
 * value also grows with the app's use, which triggers and stale checks compare against.
 */
public final class FeatureSequence {
    private static final String KEY = "ft_sequence";
    private final SharedPreferences prefs;

    FeatureSequence(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Advances the sequence and returns the new value. */
    public final synchronized int next() {
        int value = prefs.getInt(KEY, 0) + 1;
        prefs.edit().putInt(KEY, value).apply();
        return value;
    }

    /** The last value handed out, 0 before the first. */
    public final int get() {
        return prefs.getInt(KEY, 0);
    }
}
