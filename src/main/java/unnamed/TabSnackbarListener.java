package unnamed;

/**
 * The action of the snackbar that tells of a tab opened in the background: it switches to that
 * tab, unless it was closed meanwhile.
 */
final class TabSnackbarListener implements SnackbarActionCallback {
    private final BrowserEventHandler owner;
    private final Tab tab;

    TabSnackbarListener(BrowserEventHandler owner, Tab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void onAction() {
        if (!this.tab.isClosed()) {
            this.owner.activity.tabManager.activateTab(this.tab);
        }
    }

    @Override
    public final boolean onDismissRequested() {
        return true;
    }
}
