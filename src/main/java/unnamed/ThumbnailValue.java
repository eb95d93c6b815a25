/*
 * Cache entry holding one thumbnail bitmap; its size is the bitmap's byte count, and it never
 * reports itself as recycled.
 */
package unnamed;

import android.graphics.Bitmap;

final class ThumbnailValue implements CacheEntry {

    final Bitmap bitmap;

    @Override
    public final boolean isRecycled() {
        return false;
    }

    @Override
    public final int getSize() {
        return BitmapUtils.getBitmapByteCount(bitmap);
    }

    ThumbnailValue(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
