package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

/**
 * The full-screen view of a TutorialOverlay: a scrim over the whole window with each highlight's
 * path cut out of it, and each highlight's label drawn beside it. A highlight with an empty path
 * has its label centred on the screen.
 */
final class OverlayView extends View {
    int scrimColor;
    int textColor;
    final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Horizontal margins of the labels, and the gap between a label and its highlight. */
    final Rect padding = new Rect();
    private final HighlightSource source;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    OverlayView(Context context, HighlightSource source) {
        super(context);
        this.source = source;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Highlights are kept in screen coordinates.
        getLocationOnScreen(location);
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        canvas.drawColor(scrimColor);
        canvas.translate(-location[0], -location[1]);
        for (Object item : source.getHighlights()) {
            canvas.drawPath(((PathBounds) item).path, clearPaint);
        }
        canvas.restoreToCount(saveCount);

        textPaint.setColor(textColor);
        int textWidth = width - padding.left - padding.right;
        if (textWidth <= 0) {
            return;
        }
        for (Object item : source.getHighlights()) {
            PathBounds highlight = (PathBounds) item;
            if (TextUtils.isEmpty(highlight.label)) {
                continue;
            }
            StaticLayout layout = new StaticLayout(highlight.label, textPaint, textWidth,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            float top;
            if (highlight.bounds.isEmpty()) {
                top = (height - layout.getHeight()) / 2f;
            } else {
                float highlightTop = highlight.bounds.top - location[1];
                float highlightBottom = highlight.bounds.bottom - location[1];
                // The label goes on the side of the highlight with more room.
                if (highlightTop > height - highlightBottom) {
                    top = highlightTop - padding.top - layout.getHeight();
                } else {
                    top = highlightBottom + padding.bottom;
                }
            }
            canvas.save();
            canvas.translate(padding.left, top);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
