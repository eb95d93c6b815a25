/*
 * Refreshes the search bar layout and the action bar's search mode, then clears the activity's
 * focusLocked flag after both refreshes.
 */
package unnamed;

final class RefreshTabsTask implements Runnable {
    final BrowserEventHandler owner;

    RefreshTabsTask(BrowserEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.searchBar.refreshSearchLayout();
        this.owner.activity.actionBar.refreshSearchMode();
        this.owner.activity.focusLocked = false;
    }
}
