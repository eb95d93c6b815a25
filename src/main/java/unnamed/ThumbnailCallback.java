package unnamed;

/**
 * Receives a captured page: the tab keeps a scaled copy as its thumbnail, and the capture goes on
 * to callback (or is released when there is none).
 */
final class ThumbnailCallback implements ResultCallback {
    private final BrowserTabController tab;
    final ResultCallback callback;

    ThumbnailCallback(BrowserTabController tab, ResultCallback callback) {
        this.tab = tab;
        this.callback = callback;
    }

    @Override
    public final void onResult(CachableBitmap bitmap) {
        if (bitmap != null) {
            BrowserTabController.restoreThumbnail(tab, bitmap);
        }
        if (callback != null) {
            callback.onResult(bitmap);
        } else if (bitmap != null) {
            bitmap.decrementRefCount();
        }
    }
}
