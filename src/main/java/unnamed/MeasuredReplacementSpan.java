/*
 * A replacement span whose width comes from the subclass's measurement. The base class fills in
 * any font metrics it is given from the paint.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class MeasuredReplacementSpan extends ReplacementSpan {

    protected abstract int measureWidth(Paint paint, 
        CharSequence text, int start, int end);

    @Override
    public final int getSize(Paint paint, 
        CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {

        // Metrics are filled only when they are non-null and not all zero. An all-zero metrics
        // object is left untouched.
        final boolean measureFont =
            fontMetrics != null &&
                !(fontMetrics.ascent == 0
                    && fontMetrics.descent == 0
                    && fontMetrics.leading == 0
                    && fontMetrics.bottom == 0
                    && fontMetrics.top == 0);

        if (measureFont) {
            paint.getFontMetricsInt(fontMetrics);
        }

        return this.measureWidth(paint, text, start, end);
    }
}
