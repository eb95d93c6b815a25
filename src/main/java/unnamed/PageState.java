/*
 * Holds one tab's URL loading flag and its pending and current URLs. Each change through
 * setLoading schedules a reload of the tab.
 */
package unnamed;

final class PageState {
    boolean loading;
    String pendingUrl;
    String currentUrl;
    public String displayUrl;
    final WebViewTab tab;

    PageState(WebViewTab tab) {
        this.tab = tab;
    }

    PageState(WebViewTab tab, byte closed) {
        this(tab);
    }

    public final void setUrl(String url) {
        setLoading(WebViewTab.isLocalPageUrl(url), url);
    }

    final void setLoading(boolean loading, String url) {
        this.loading = loading;
        this.pendingUrl = url;
        // While loading, the listener is shown full progress (100 of 100).
        if (this.loading) {
            tab.listener.updateProgress(100, 100);
        }
        WebViewTab.scheduleReload(this.tab);
    }
}
