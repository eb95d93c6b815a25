/*
 * Defers a popup request; when it runs, it only calls the stored request's onRequest.
 */
package unnamed;

final class PopupShowTask implements Runnable {
    final WebViewTab tab;
    final PopupRequest callback;

    PopupShowTask(WebViewTab tab, PopupRequest callback) {
        this.tab = tab;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onRequest();
    }
}
