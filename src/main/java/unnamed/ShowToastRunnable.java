/*
 * Shows a short snackbar confirming the set-as-default step, built from the application context.
 */
package unnamed;

public final class ShowToastRunnable implements Runnable {
    final DefaultBrowserHelper owner;

    public ShowToastRunnable(DefaultBrowserHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Snackbar.makeText(AppServices.getAppContext(), R.string.set_as_default_done_toast).show(false);
    }
}
