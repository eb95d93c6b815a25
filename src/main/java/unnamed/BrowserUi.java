package unnamed;

/**
 * The page controller of a tab: one engine's view of the pages the tab shows (WebViewTab for the
 * WebView engine). Its tab hands it loads and navigation, and it reports back through the
 * BrowserCallbacks it is given. The pull-to-refresh part of it is PullRefreshController.
 */
public interface BrowserUi extends PullRefreshController {
    void setListener(BrowserCallbacks listener);

    BrowserCallbacks getListener();

    /** The browser window (engine section) that made this controller. */
    BrowserWindow getHeader();

    /** The history entries; compact includes each entry's saved state. */
    ResourceCollection getHistory(boolean compact);

    /** Takes over history saved earlier (or made by another engine) and its last loaded index. */
    void restoreHistory(ResourceCollection history, int maxLoadedIndex);

    /** Keeps only the current history entry. */
    void clearHistory();

    void setVisible(boolean visible);

    /** Whether a page is loading. */
    boolean isLoading();

    /** Captures the page, at most maxW by maxH, and hands the bitmap (or null) to the callback. */
    void captureBitmap(ResultCallback callback, int maxW, int maxH);

    void setTurboEnabled(boolean enabled);

    void setBottomMargin(int height, int contentOffset, boolean fromHitTest);

    NavigationBridgeBase getNavigationBridge();

    void startDownload(String url, String userAgent, String contentDisposition);

    void startTextSelection(int x, int y);

    void scrollToTop();

    void onScrollChange(int from, int to);

    void onStop();
}
