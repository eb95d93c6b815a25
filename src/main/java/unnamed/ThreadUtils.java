package unnamed;

/** Checks for code that may only run on the main (UI) thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * Throws IllegalStateException when called from any other thread than the main one.
     */
    public static void checkOnMainThread() {
        if (!MainThread.isMainThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
