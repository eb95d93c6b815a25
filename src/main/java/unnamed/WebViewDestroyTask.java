package unnamed;

final class WebViewDestroyTask implements Runnable {
    final WebViewTab tab;

    WebViewDestroyTask(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        // needsRefresh is cleared first, so a refresh check still posted does not pause the
        // destroyed WebView. Child views go before destroy, which leaves the WebView unusable.
        WebViewTab.clearNeedsRefresh(this.tab);
        this.tab.webView.removeAllViews();
        this.tab.webView.destroy();
    }
}
