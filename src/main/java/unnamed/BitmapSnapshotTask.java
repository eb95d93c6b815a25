/*
 * Renders a tab's WebView into a freshly obtained RGB_565 bitmap of the requested size and passes
 * the result, or null, to the callback, then drops its own references to both the rendered bitmap
 * and the pool bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapSnapshotTask implements Runnable {
    final WebViewTab tab;
    final int width;
    final int height;
    final ResultCallback callback;

    BitmapSnapshotTask(WebViewTab tab, int width, int height, ResultCallback callback) {
        this.tab = tab;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BitmapRef bitmapRef = BitmapRef.obtainUnerased(this.width, this.height, Bitmap.Config.RGB_565, "browser");
        // When no bitmap can be obtained, the callback still runs, with null.
        if (bitmapRef == null) {
            this.callback.onResult(null);
            return;
        }
        CachableBitmap bitmap = WebViewTab.renderToBitmap(this.tab, bitmapRef);
        // The callback runs before either reference is dropped below, so the bitmap is still held
        // while it runs.
        this.callback.onResult(bitmap);
        if (bitmap != null) {
            bitmap.decrementRefCount();
        }
        bitmapRef.release();
    }
}
