/*
 * Runnable wrapper around BrowserActivity.reloadStartPage for the owner's activity, so the reload
 * can be posted.
 */
package unnamed;

final class ReloadStartPageTask implements Runnable {
    final BrowserEventHandler owner;

    ReloadStartPageTask(BrowserEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BrowserActivity.reloadStartPage(this.owner.activity);
    }
}
