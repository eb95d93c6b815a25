/*
 * Snackbar callback that ignores the action. When dismissal is requested it activates the stored
 * tab unless that tab has been closed meanwhile, and it always accepts the dismissal.
 */
package unnamed;

final class OpenTabCallback implements SnackbarActionCallback {
    final BrowserEventHandler owner;
    final Tab tab;

    OpenTabCallback(BrowserEventHandler owner, Tab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final boolean onDismissRequested() {
        if (!this.tab.isClosed()) {
            this.owner.activity.tabManager.activateTab(this.tab);
        }
        return true;
    }
}
