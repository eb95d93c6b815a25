/*
 * Runnable that dismisses the given snackbar layout with the TIMEOUT reason when run.
 */
package unnamed;

import com.opera.android.snackbar.SnackbarLayout;

public final class LayoutHideRunnable implements Runnable {
    public LayoutHideRunnable(SnackbarLayout layout) {
        this.layout = layout;
    }

    final SnackbarLayout layout;

    @Override
    public final void run() {
        SnackbarLayout.dismissLayout(this.layout, DismissReason.TIMEOUT);
    }
}
