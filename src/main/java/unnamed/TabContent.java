/*
 * Drives a tab's page content: opening and reloading URLs, the BrowserCallbacks it reports to, its
 * view and navigation bridge, scroll, offsets, toolbar and fullscreen, its navigation entries, and
 * bitmaps delivered to a callback at a requested width and height.
 */
package unnamed;

public interface TabContent extends PullRefreshController {
    void reload();

    BrowserCallbacks getCallbacks();

    TabView getTabView();

    void hideToolbar();

    NavigationBridgeBase getNavigationBridge();

    void recycle();

    void requestBitmap(BitmapCallback callback, int width, int height);

    void setCallbacks(BrowserCallbacks callbacks);

    void setItems(ResourceCollection items, int index);

    void updateTabRange(int from, int to, boolean strict);

    void openUrl(String url, String mime, String referrer);

    void setScroll(int x, int y);

    void setToolbarVisible(boolean visible);

    ResourceCollection getItems(boolean strict);

    void setOffsets(int top, int bottom);

    void setFullscreen(boolean fullscreen);
}
