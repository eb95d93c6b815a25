/*
 * An image factory that builds native-backed images. Raw bytes are wrapped as MiniNativeData. A
 * source is read fully, decoded into a temporary RGB_565 Bitmap, converted to MiniNativeBitmap,
 * and the temporary bitmap is recycled. An existing bitmap is converted directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opera.android.MiniNativeBitmap;
import com.opera.android.MiniNativeData;

public final class NativeBitmapFactory extends ImageFactory {

    @Override
    protected final ByteSource createFromBytes(final byte[] data) {
        return new MiniNativeData(data);
    }

    @Override
    protected final ImageFrame createFromSource(final ByteSource source) {
        // The source length is cast to int, so the whole image must fit in one array.
        final byte[] b = new byte[(int)source.getLength()];
        source.readInto(b);
        final BitmapFactory.Options inOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        inOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(b, 0, b.length, inOptions);
        // Bytes that do not decode give null instead of an image.
        if (decodeByteArray == null) {
            return null;
        }
        final MiniNativeBitmap fromBitmap = MiniNativeBitmap.fromBitmap(decodeByteArray);
        // Only the temporary bitmap built here is recycled; createFromBitmap leaves the caller's
        // bitmap alone.
        decodeByteArray.recycle();
        return fromBitmap;
    }

    @Override
    protected final ImageFrame createFromBitmap(final Bitmap bitmap) {
        return MiniNativeBitmap.fromBitmap(bitmap);
    }
}
