package unnamed;

import android.graphics.Bitmap;

public abstract class ImageFactory {
    /**
     * Must be assigned before any static wrap method runs, because the helpers dereference it
     * without a check.
     */
    static ImageFactory instance;

    // Delegates to the installed factory instance.
    public static ImageFrame wrapBitmap(Bitmap bitmap) {
        return instance.createFromBitmap(bitmap);
    }

    // Delegates to the installed factory instance.
    public static ImageFrame wrapSource(ByteSource source) {
        return instance.createFromSource(source);
    }

    // Delegates to the installed factory instance.
    public static ByteSource wrapBytes(byte[] bytes) {
        return instance.createFromBytes(bytes);
    }

    protected abstract ImageFrame createFromBitmap(Bitmap bitmap);

    protected abstract ImageFrame createFromSource(ByteSource source);

    protected abstract ByteSource createFromBytes(byte[] bytes);
}
