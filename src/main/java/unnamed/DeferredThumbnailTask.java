package unnamed;

/**
 * Captures a tab's thumbnail after its loading animation ended.
 */
final class DeferredThumbnailTask implements Runnable {
    private final BrowserTabController tab;
    private final ResultCallback callback;

    DeferredThumbnailTask(BrowserTabController tab, ResultCallback callback) {
        this.tab = tab;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The capture wraps its callback again, so the wrapper made before the wait is dropped.
        ResultCallback target = callback instanceof ThumbnailCallback ? ((ThumbnailCallback) callback).callback : callback;
        BrowserTabController.captureThumbnail(tab, target);
    }
}
