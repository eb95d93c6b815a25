package unnamed;

import com.opera.android.PulsatingLoadingView;

/**
 * Runs work once the pulsating loading animation is over.
 */
final class LoadingAnimations {
    /** How often a running animation is checked, in milliseconds. */
    private static final long CHECK_INTERVAL = 100L;

    private LoadingAnimations() {
    }

    static void runAfterAnimation(final PulsatingLoadingView view, final Runnable task) {
        Runnable check = new Runnable() {
            @Override
            public void run() {
                if (view.shown) {
                    view.postDelayed(this, CHECK_INTERVAL);
                } else {
                    task.run();
                }
            }
        };
        check.run();
    }
}
