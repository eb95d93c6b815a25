package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * The moving bar of a progress bar whose end is unknown: a third of the width that runs across
 * from the start side. Its place follows the level, which ProgressBar animates from 0 to 10000.
 */
public final class IndeterminateProgressDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final boolean fromRight;

    public IndeterminateProgressDrawable(int color, int gravity) {
        paint.setColor(color);
        fromRight = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int segment = width / 3;
        int offset = (int) ((long) getLevel() * (width + segment) / 10000) - segment;
        int left = fromRight ? bounds.right - offset - segment : bounds.left + offset;
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawRect(left, bounds.top, left + segment, bounds.bottom, paint);
        canvas.restore();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
