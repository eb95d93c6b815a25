/*
 * When run, resets a SpinnerContainer's spinner: it clears the refreshing flag, sets progress back
 * to 0 and hides the spinner with GONE, so it takes no layout space.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.SpinnerContainer;

/**
 * Runnable to hide the spinner of a {@link SpinnerContainer}.
 */
public final class SpinnerHideRunnable implements Runnable {

    final SpinnerContainer container;

    public SpinnerHideRunnable(SpinnerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        SpinnerContainer.clearRefreshing(container);
        SpinnerContainer.getSpinner(container).setProgress(0);
        SpinnerContainer.getSpinner(container).setVisibility(View.GONE);
    }
}
