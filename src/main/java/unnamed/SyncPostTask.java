/*
 * Deferred cookie sync, posted from WebViewController.attach with a 2000 ms delay.
 */
package unnamed;

final class SyncPostTask implements Runnable {
    final WebViewController controller;

    SyncPostTask(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        WebViewController.syncCookies();
    }
}
