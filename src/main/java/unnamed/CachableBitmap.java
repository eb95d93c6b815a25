/*
 * Reference-counted wrapper around a BitmapRef, an ImageFrame, or both once the frame is derived.
 * Every instance starts at refCount 1, held by the caller, and the BitmapRef constructor acquires
 * the ref. The factory methods return null for null input. getCachedScaled wraps the bitmap into
 * an ImageFrame on demand, and scale() crops that frame to a new size or, for the same size,
 * returns this with one more reference. decrementRefCount releases the BitmapRef when the count
 * reaches zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class CachableBitmap {
    public BitmapRef bitmapRef;
    public ImageFrame cachedScaled;
    private int refCount;

    private static final NameHolder logTag;

    static {
        logTag = new NameHolder("CachableBitmap createScaled");
    }

    // ------------------------------------------------------------------------

    private CachableBitmap(ImageFrame imageFrame) {
        this.refCount = 1;
        this.cachedScaled = imageFrame;
    }

    private CachableBitmap(BitmapRef bitmapRef) {
        this.refCount = 1;
        this.cachedScaled = null;
        this.bitmapRef = bitmapRef;
        this.bitmapRef.acquire();
    }

    public static CachableBitmap fromScaled(ImageFrame scaled) {
        return scaled != null ? new CachableBitmap(scaled) : null;
    }

    public static CachableBitmap fromBitmapRef(BitmapRef bitmapRef) {
        return bitmapRef != null ? new CachableBitmap(bitmapRef) : null;
    }

    public static CachableBitmap fromSource(ByteSource source) {
        return source != null ? fromScaled(ImageFactory.wrapSource(source)) : null;
    }

    public static CachableBitmap fromDrawable(Drawable drawable, Bitmap.Config bitmapConfig, String debugTag) {
        // A drawable with no intrinsic size reports -1 here, and that value is passed on to
        // obtainUnerased unchanged.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        BitmapRef bitmapRef = BitmapRef.obtainUnerased(width, height, bitmapConfig, debugTag);
        if (bitmapRef == null)
            return null;
        Canvas canvas = new Canvas(bitmapRef.bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // fromBitmapRef acquires its own reference, so releasing the local one afterwards leaves
        // the new wrapper's acquire in place.
        CachableBitmap result = fromBitmapRef(bitmapRef);
        bitmapRef.release();
        return result;
    }

    // ------------------------------------------------------------------------

    public final CachableBitmap scale(int targetWidth, int targetHeight) {
        CachableBitmap scaledBitmap;
        // Same size: the caller gets this object with its count raised by one, say from 1 to 2,
        // and must decrement it like any other result.
        if (targetWidth == getWidth() && targetHeight == getHeight()) {
            scaledBitmap = this;
            scaledBitmap.incrementRefCount();
        } else {
            NameHolder tag = logTag;
            ImageFrame scaledDrawable = getCachedScaled();
            ImageFrame newImage = null;
            if (scaledDrawable != null) {
                // A different size is cropped from the cached frame. A null frame or a failed crop
                // gives null and adds no reference.
                newImage = scaledDrawable.crop(targetWidth, targetHeight);
                if (newImage != null) {
                    NameHolder tag2 = logTag;
                    scaledBitmap = fromScaled(newImage);
                } else
                    scaledBitmap = null;
            } else
                scaledBitmap = null;
        }

        return scaledBitmap;
    }

    public final int getWidth() {
        // The ImageFrame's size is used when there is one. Otherwise bitmapRef must still be set,
        // meaning the count has not yet reached zero.
        return cachedScaled != null
                ? cachedScaled.getWidth()
                : bitmapRef.bitmap.getWidth();
    }

    public final int getHeight() {
        return cachedScaled != null
                ? cachedScaled.getHeight()
                : bitmapRef.bitmap.getHeight();
    }

    /**
     * Get the cached scaled bitmap, creating it from the reference-counted bitmap if necessary.
     */
    public final ImageFrame getCachedScaled() {
        // Wraps on the first call and keeps the result, so later calls and getWidth and getHeight
        // use the frame.
        if (cachedScaled == null)
            cachedScaled = ImageFactory.wrapBitmap(bitmapRef.bitmap);
        return this.cachedScaled;
    }

    public final void incrementRefCount() {
        refCount++;
    }

    public final void decrementRefCount() {
        refCount--;
        // At exactly zero the BitmapRef is released and cleared, and cachedScaled is left as it
        // is.
        if (refCount == 0 && bitmapRef != null) {
            bitmapRef.release();
            bitmapRef = null;
        }
    }
}
