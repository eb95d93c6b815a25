/*
 * Drawable that paints a filled anti-aliased circle and then the user icon over it. All sizes come
 * from the icon's intrinsic size. The icon is mutated so that a color filter set here does not
 * carry over to other users of the same drawable. Alpha is ignored, and the drawable always
 * reports translucent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class CircleIconDrawable extends Drawable {
    final Drawable icon;
    final Paint circlePaint = new Paint();

    public CircleIconDrawable(Context context) {
        this.icon = DrawableUtils.getDrawable(context, R.string.settings_user_icon).mutate();
        this.circlePaint.setAntiAlias(true);
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void draw(Canvas canvas) {
        // The circle is filled with color -1 on each draw.
        this.circlePaint.setColor(-1);
        int w = getIntrinsicWidth();
        // The center and radius come from the width alone. For a width of 48 the center is (24,
        // 24) and the radius is 23, which keeps the edge 1px inside the bounds.
        canvas.drawCircle(((float) w) / 2.0f, ((float) w) / 2.0f, (((float) w) / 2.0f) - 1.0f, this.circlePaint);
        this.icon.draw(canvas);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.icon.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.icon.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.icon.getIntrinsicHeight();
    }
}
