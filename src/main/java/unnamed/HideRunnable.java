/*
 * Clears the current snackbar and shows the next one in the queue; SnackbarManager posts it 300 ms
 * after hiding the bar.
 */
package unnamed;

final class HideRunnable implements Runnable {
    final SnackbarManager manager;

    private HideRunnable(SnackbarManager manager) {
        this.manager = manager;
    }

    HideRunnable(SnackbarManager manager, byte b) {
        this(manager);
    }

    @Override
    public final void run() {
        this.manager.clearCurrent();
        if (this.manager.hasQueued()) {
            this.manager.showNext();
        }
    }
}
