/*
 * A replacement span that measures zero width and draws nothing, so the text it covers takes no
 * space and never appears. The public constructor ignores its byte argument.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class EmptySpan extends ReplacementSpan {

    private EmptySpan() {
    }

    public EmptySpan(final byte unused) {
        this();
    }

    /**
     * Returning 0 means the covered characters advance the line by nothing.
     */
    @Override
    public final int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt metrics) {
        return 0;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
    }
}
