/*
 * Span that draws a drawable at its intrinsic size in place of text, centred vertically in the
 * line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class DrawableSpan extends MeasuredReplacementSpan {
    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected final int measureWidth(Paint paint, CharSequence text, int start, int end) {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int intX = (int) x;
        // Centres vertically. Top 0, bottom 40 and height 20 give round(20 / 2) + 0 = 10, while an
        // odd gap of 15 rounds 7.5 up to 8.
        int intY = Math.round((bottom - top - this.drawable.getIntrinsicHeight()) / 2.0f) + top;
        this.drawable.setBounds(intX, intY, this.drawable.getIntrinsicWidth() + intX, this.drawable.getIntrinsicHeight() + intY);
        this.drawable.draw(canvas);
    }
}
