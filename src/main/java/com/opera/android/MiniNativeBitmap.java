package com.opera.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BitmapRef;
import unnamed.ByteSource;
import unnamed.ImageFrame;

/**
 * An image held apart from the bitmap it was made from (an RGB_565 copy), so the source can be
 * recycled. Each frame has its own id, which texture uploads key on.
 */
public final class MiniNativeBitmap implements ImageFrame {
    private static final AtomicLong nextId = new AtomicLong(1);

    private final Bitmap bitmap;
    private final long id = nextId.getAndIncrement();

    private MiniNativeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Null when the bitmap is null or cannot be copied.
     */
    public static MiniNativeBitmap fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, false);
        return copy != null ? new MiniNativeBitmap(copy) : null;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public long getTimestamp() {
        return id;
    }

    /**
     * The image encoded as JPEG at the given quality (0 to 100).
     */
    @Override
    public ByteSource getPlane(int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return new MiniNativeData(out.toByteArray());
    }

    /**
     * The image scaled to cover destWidth by destHeight and cropped to it around the centre. Null
     * when either size is not positive.
     */
    @Override
    public ImageFrame crop(int destWidth, int destHeight) {
        if (destWidth <= 0 || destHeight <= 0) {
            return null;
        }
        Bitmap cropped = ThumbnailUtils.extractThumbnail(bitmap, destWidth, destHeight);
        return cropped != null ? new MiniNativeBitmap(cropped) : null;
    }

    /**
     * The pixels in a pooled bitmap; the caller releases it.
     */
    @Override
    public BitmapRef getPixels() {
        BitmapRef ref = BitmapRef.obtainUnerased(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565, "frame");
        if (ref != null) {
            new Canvas(ref.bitmap).drawBitmap(bitmap, 0, 0, null);
        }
        return ref;
    }
}
