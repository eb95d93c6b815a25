// Stand-in for Chromium base's org.chromium.base.PathUtils: keeps the private data directory
// suffix that the app sets; no native side reads it here.
package org.chromium.base;

import android.content.Context;

public abstract class PathUtils {
    private static String dataDirectorySuffix;

    private PathUtils() {
    }

    /** The suffix names the app's private data directory ("app_" + suffix). */
    public static synchronized void setPrivateDataDirectorySuffix(String suffix, Context context) {
        if (suffix == null || suffix.length() == 0) {
            throw new IllegalArgumentException("empty data directory suffix");
        }
        dataDirectorySuffix = suffix;
    }
}
