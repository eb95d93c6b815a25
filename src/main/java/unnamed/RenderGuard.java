package unnamed;

import android.os.Build;
import android.os.Trace;

/**
 * Marks a tab change started from the carousel (closing or adding a tab) as one section in the
 * system trace. Each begin must be followed by an end on the same thread.
 */
final class RenderGuard {
    private static final String SECTION = "TabGallery tab change";

    private RenderGuard() {
    }

    static void begin() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(SECTION);
        }
    }

    static void end() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
