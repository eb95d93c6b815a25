package unnamed;

import android.graphics.Paint;

/**
 * The form field being edited inline: its rectangle in document coordinates and the paint the
 * page draws its text with.
 */
final class FocusedSpan {
    private final Paint paint;
    final int x;
    final int y;
    final int width;
    final int height;

    FocusedSpan(Paint paint, int x, int y, int width, int height) {
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The editor's font size when the field is drawn scaledHeight pixels high: the page's text
     * size scaled like the field. Example: 12 px text in a 20 px field drawn 40 px high gives 24.
     */
    int getFontSize(int scaledHeight) {
        if (height <= 0) {
            return Math.round(paint.getTextSize());
        }
        return Math.round(paint.getTextSize() * scaledHeight / height);
    }
}
