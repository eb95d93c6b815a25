/*
 * Clears the given tab's result callback by setting it to null, but only if the tab is not closed
 * by the time this runs.
 */
package unnamed;

final class CompleteRunnable implements Runnable {
    @Override
    public final void run() {
        if (!page.isClosed()) {
            page.setResultCallback((ResultCallback) null);
        }
    }

    final BrowserActivity owner;
    final Tab page;

    CompleteRunnable(BrowserActivity owner, Tab page) {
        this.owner = owner;
        this.page = page;
    }
}
