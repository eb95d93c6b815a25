// Stand-in for the missing native library: the native of unnamed.CameraImageUtils, which decodes a
// camera picture into the given bitmap, turned by orientation degrees. JPEG data is decoded with
// BitmapFactory; other data is read as an NV21 frame of the bitmap's size before turning.
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.CameraImageUtils. */
@Implements(className = "unnamed.CameraImageUtils", isInAndroidSdk = false)
public class ShadowCameraImageUtils {

    @Implementation
    protected static boolean a(byte[] data, int orientation, Bitmap bitmap) {
        if (data == null || bitmap == null) {
            return false;
        }
        boolean turned = orientation % 180 != 0;
        int width = turned ? bitmap.getHeight() : bitmap.getWidth();
        int height = turned ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            if (data.length < width * height * 3 / 2) {
                return false;
            }
            picture = Bitmap.createBitmap(nv21ToArgb(data, width, height), width, height,
                    Bitmap.Config.ARGB_8888);
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / picture.getWidth(), (float) height / picture.getHeight());
        matrix.postTranslate(-width / 2f, -height / 2f);
        matrix.postRotate(orientation);
        matrix.postTranslate(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        new Canvas(bitmap).drawBitmap(picture, matrix, null);
        return true;
    }

    /** The ARGB pixels of an NV21 frame: a Y plane, then interleaved V and U at half size. */
    static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int y = Math.max((nv21[row * width + column] & 0xff) - 16, 0);
                int chroma = width * height + (row >> 1) * width + (column & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * y + 1.596f * v));
                int g = clamp((int) (1.164f * y - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * y + 2.018f * u));
                pixels[row * width + column] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return pixels;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
