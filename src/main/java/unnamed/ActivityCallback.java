/*
 * Forwards snackbar show and dismiss callbacks to the static BrowserActivity.onSnackbarChanged; a
 * dismissal with reason DismissReason.SECOND is the only event not forwarded.
 */
package unnamed;

final class ActivityCallback implements SnackbarCallback {
    @Override
    public final void onShown() {
        BrowserActivity activity = owner;
        BrowserActivity.onSnackbarChanged();
    }

    @Override
    public final void onDismissed(int event) {
        if (event != DismissReason.SECOND) {
            BrowserActivity activity = owner;
            BrowserActivity.onSnackbarChanged();
        }
    }

    final BrowserActivity owner;

    ActivityCallback(BrowserActivity owner) {
        this.owner = owner;
    }
}
