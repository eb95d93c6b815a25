package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

/**
 * Draws the frame over a speed dial thumbnail: a thin rounded outline, filled with the pressed
 * color while the thumbnail is pressed. Only used on the main thread.
 */
public final class ThumbnailOverlay {
    /** Outline color: black at 12 %. */
    private static final int FRAME_COLOR = 0x1f000000;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final RectF bounds = new RectF();

    private ThumbnailOverlay() {
    }

    public static void draw(boolean pressed, Canvas canvas, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = ThumbnailGeometry.cornerRadius(width, height);
        // The stroke is centred on the path, so the rectangle is inset by half of it.
        bounds.set(0.5f, 0.5f, width - 0.5f, height - 0.5f);
        if (pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(AppServices.getAppContext(),
                    R.color.favorite_pressed_overlay));
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(FRAME_COLOR);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
