package unnamed;

/**
 * Loads a URL in a tab later, so a URL that needs another engine is not loaded from inside the
 * current engine's callback.
 */
final class NavigateTask implements Runnable {
    private final BrowserTabController tab;
    private final String url;
    private final int origin;

    NavigateTask(BrowserTabController tab, String url, int origin) {
        this.tab = tab;
        this.url = url;
        this.origin = origin;
    }

    @Override
    public final void run() {
        tab.loadUrl(url, null, origin);
    }
}
