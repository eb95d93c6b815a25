package unnamed;

final class WebViewDestroyTask implements Runnable {
    final WebViewTab tab;

    WebViewDestroyTask(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        // Resources and child views are released first, since destroy leaves the WebView unusable.
        WebViewTab.releaseResources(this.tab);
        this.tab.webView.removeAllViews();
        this.tab.webView.destroy();
    }
}
