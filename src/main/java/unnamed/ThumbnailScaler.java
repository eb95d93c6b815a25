package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Scales a decoded page thumbnail to the size it is shown at. The image is cut to the target's
 * aspect ratio, keeping the top of a tall image (where the page starts) and the middle of a wide
 * one. With square thumbnails the corners are rounded like the thumbnail frame.
 */
final class ThumbnailScaler {
    private ThumbnailScaler() {
    }

    /**
     * Returns a new bitmap of the given size; the source is left as it is. Returns null when memory
     * runs out.
     */
    static Bitmap scale(boolean roundCorners, Bitmap source, int width, int height) {
        Bitmap result = BitmapUtils.createBitmapSafe(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Rect from;
        if ((long) sourceWidth * height > (long) sourceHeight * width) {
            int cutWidth = (int) ((long) sourceHeight * width / height);
            int left = (sourceWidth - cutWidth) / 2;
            from = new Rect(left, 0, left + cutWidth, sourceHeight);
        } else {
            from = new Rect(0, 0, sourceWidth, (int) ((long) sourceWidth * height / width));
        }
        RectF to = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(result);
        if (roundCorners) {
            float radius = ThumbnailGeometry.cornerRadius(width, height);
            Path clip = new Path();
            clip.addRoundRect(to, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(source, from, to, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }
}
