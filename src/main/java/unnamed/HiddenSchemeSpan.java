/*
 * Put over a text range, it removes that range from layout: getSize returns 0 width and leaves fm
 * untouched, so line height comes from the surrounding text, and draw is empty. The public byte
 * constructor ignores its argument.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** A span that takes no space and draws nothing. */
public final class HiddenSchemeSpan extends ReplacementSpan {
    private HiddenSchemeSpan() {
    }

    public HiddenSchemeSpan(byte marker) {
        this();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return 0;
    }

    @Override
    public final void draw(Canvas c, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
    }
}
