package unnamed;

import com.opera.android.custom_views.SpinnerContainer;

/**
 * Runnable that shows the spinner of a {@link SpinnerContainer}.
 */
public final class SpinnerShowRunnable implements Runnable {

    final SpinnerContainer container;

    public SpinnerShowRunnable(SpinnerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        // This wraps the static call so that showing the spinner can be posted or delayed.
        SpinnerContainer.showSpinner(container);
    }
}
