/*
 * Abstract base that fills a one-color frame around a content rectangle inside a given box, while
 * subclasses supply drawContent for the inside.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BorderDrawer {

	private final Rect tempRect = new Rect();
	public final Rect bounds = new Rect();
	public final Paint paint = new Paint();

	/**
	 * Clips to the box and translates so contentBounds is relative to its top-left corner, then
	 * fills four strips: the full-width top strip, the left and right strips, and the full-width
	 * bottom strip. The finally block restores the canvas even if drawing throws.
	 */
	public final void drawBorder(Canvas canvas, int left, int top, int right, int bottom, Rect contentBounds, int borderColor) {
		int restoreCount = canvas.save();
		try {
			canvas.clipRect(left, top, right, bottom);
			canvas.translate(left, top);
			int width = right - left;
			int height = bottom - top;
			paint.setColor(borderColor);
			tempRect.set(0, 0, width, contentBounds.top);
			canvas.drawRect(tempRect, paint);
			// The side strips reuse the content's top and bottom, so they fill only the gap beside
			// it and never overlap the top and bottom strips.
			tempRect.set(contentBounds);
			tempRect.left = 0;
			tempRect.right = contentBounds.left;
			canvas.drawRect(tempRect, paint);
			tempRect.left = contentBounds.right;
			tempRect.right = width;
			canvas.drawRect(tempRect, paint);
			tempRect.set(0, contentBounds.bottom, width, height);
			canvas.drawRect(tempRect, paint);
		} finally {
			canvas.restoreToCount(restoreCount);
		}
	}

	public abstract void drawContent(Canvas canvas, Rect rect);
}
