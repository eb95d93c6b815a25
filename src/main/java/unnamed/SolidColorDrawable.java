/*
 * Fills its bounds with a single paint color and reports its opacity from that color's alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a filled rect in a single color.
 */
public final class SolidColorDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SolidColorDrawable(int argb) {
		setColor(argb);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}

	/**
	 * Alpha and color filters are ignored, so only setColor changes what is drawn.
	 */
	@Override
	public final void setAlpha(int alpha) {
		// ignore alpha
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		// ignore color filter
	}

	@Override
	public final int getOpacity() {
		int opacity;
		// Alpha 0 reports TRANSPARENT, 255 reports OPAQUE, and any value in between reports
		// TRANSLUCENT.
		switch (Color.alpha(paint.getColor())) {
		case 0:
			opacity = PixelFormat.TRANSPARENT;
			break;
		case 255:
			opacity = PixelFormat.OPAQUE;
			break;
		default:
			opacity = PixelFormat.TRANSLUCENT;
			break;
		}
		return opacity;
	}

	public final void setColor(int argb) {
		// An unchanged color skips the invalidation.
		if (paint.getColor() != argb) {
			paint.setColor(argb);
			invalidateSelf();
		}
	}
}
