/*
 * Turns a bitmap load result into a ResultCallback call. A non-null bitmap wraps the target
 * BitmapRef as a CachableBitmap, and a null bitmap passes null on.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapLoadCallback implements BitmapCallback3 {
    final ScrollView2 owner;
    final BitmapRef target;
    final ResultCallback callback;

    BitmapLoadCallback(final ScrollView2 owner, final BitmapRef target, final ResultCallback callback) {
        super();
        this.owner = owner;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(final Bitmap bitmap) {
        CachableBitmap cachableBitmap = null;
        if (bitmap != null) {
            cachableBitmap = CachableBitmap.fromBitmapRef(this.target);
        }
        this.callback.onResult(cachableBitmap);
        // The decrement comes after onResult so the wrapper stays counted while the callback uses
        // it; the target is released in both cases.
        if (cachableBitmap != null) {
            cachableBitmap.decrementRefCount();
        }
        this.target.release();
    }
}
