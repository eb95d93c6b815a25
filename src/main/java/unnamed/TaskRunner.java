package unnamed;

/**
 * Makes sure AsyncTask is set up on the main thread. Its handler binds to the looper of the
 * thread that first loads the class, and older WebView code can load it from another thread.
 */
final class TaskRunner {
    private TaskRunner() {
    }

    static void initialize() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            // Part of the platform; it is always there.
        }
    }
}
