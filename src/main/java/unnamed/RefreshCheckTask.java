/*
 * Resumes the tab's WebView when the tab is flagged as needing a refresh and is not navigating.
 */
package unnamed;

final class RefreshCheckTask implements Runnable {
    final WebViewTab tab;

    RefreshCheckTask(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (!this.tab.isNavigating() && this.tab.needsRefresh) {
            this.tab.resumeWebView();
        }
    }
}
