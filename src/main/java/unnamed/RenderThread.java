package unnamed;

import android.os.Looper;

/**
 * Checks for code that must run on the GL render thread of the tab carousel, never on the main
 * thread.
 */
public final class RenderThread {
    private RenderThread() {
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the render thread");
        }
    }
}
