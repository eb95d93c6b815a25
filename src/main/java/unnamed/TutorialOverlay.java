/*
 * Base for tutorial hints that dim the screen and mark views with oval highlights or show a
 * text-only message. Highlights live in one HighlightStore that the OverlayView receives at
 * construction. highlightView and showMessage change it; HighlightTouchListener reads it to decide
 * which touches pass through; HighlightDismissCallback rebuilds a highlight when its view
 * detaches. The setters write straight into the view's fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

abstract class TutorialOverlay extends AbstractHint {
    /**
     * Alpha 185 of 255 gives a black scrim about 73% opaque.
     */
    private static final int scrimColor = Color.argb(185, 0, 0, 0);
    private static final int textColor = Color.rgb(225, 225, 225);
    /**
     * Left 5, top 10, right 5, bottom 10. setPadding copies these values into the view's own Rect.
     */
    private static final Rect highlightPadding = new Rect(5, 10, 5, 10);
    /**
     * Field initialisers run before the constructor body, so this store already exists when the
     * view is built with it.
     */
    final HighlightStore highlights = new HighlightStore((byte) 0);
    private final int bubbleWidth;
    final OverlayView view;

    public TutorialOverlay(Context context) {
        // Read from an integer resource and returned unchanged by getFadeDuration.
        this.bubbleWidth = context.getResources().getInteger(2131623957);
        this.view = new OverlayView(context, this.highlights);
        // The setters run after the view is created, because each one writes into it.
        setScrimColor(scrimColor);
        setTextColor(textColor);
        setTextSize(25);
        setPadding(highlightPadding);
        setTouchListener(new HighlightTouchListener(this));
    }

    public void setScrimColor(int color) {
        this.view.scrimColor = color;
    }

    public void setTextColor(int color) {
        this.view.textColor = color;
    }

    public void setTextSize(int sp) {
        OverlayView overlayView = this.view;
        // Example: 25 sp at a scale factor of 2 gives 50 pixels. The int cast drops any fraction.
        overlayView.textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, overlayView.getContext().getResources().getDisplayMetrics()));
    }

    public void setPadding(Rect rect) {
        this.view.padding.set(rect);
    }

    @Override
    protected final int getFadeDuration() {
        return this.bubbleWidth;
    }

    @Override
    protected final View createView() {
        return this.view;
    }

    public void clearHighlights() {
        this.highlights.highlights.clear();
    }

    public void showMessage(String message) {
        // Clears first, so the message is the only entry. Its label is carried by an empty Path
        // with no shape of its own.
        clearHighlights();
        List list = this.highlights.highlights;
        PathBounds highlight = new PathBounds(new Path());
        highlight.label = message;
        list.add(highlight);
    }

    /**
     * Highlights are appended, not replaced. Call clearHighlights first to start over.
     */
    public void highlightView(View target, String text) {
        Rect rect = new Rect();
        int[] location = new int[2];
        // Uses screen coordinates, then grows the box by 5 px on each side. Example: a 100x40 view
        // at (20, 300) gives 15,295 to 125,345, and the oval fits inside that box.
        target.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = location[0] + target.getWidth();
        rect.bottom = location[1] + target.getHeight();
        rect.inset(-5, -5);
        Path path = new Path();
        path.addOval(new RectF(rect), Path.Direction.CW);
        PathBounds highlight = new PathBounds(path);
        highlight.label = text;
        // Each call registers its own detach callback, which replaces this highlight with a new
        // one for the same view and text.
        ViewUtils.addDetachListener(target, new HighlightDismissCallback(this, highlight, target, text)::onDismissed);
        this.highlights.highlights.add(highlight);
    }
}
