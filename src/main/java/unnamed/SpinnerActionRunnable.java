package unnamed;

import com.opera.android.custom_views.SpinnerContainer;

/**
 * Shows the content of a {@link SpinnerContainer}, passing along a callback.
 */
public final class SpinnerActionRunnable implements Runnable {

    final SpinnerContainer container;
    final Runnable callback;

    public SpinnerActionRunnable(SpinnerContainer container, Runnable callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback is passed through unchanged, and showContent decides when it runs.
        SpinnerContainer.showContent(container, callback);
    }
}
