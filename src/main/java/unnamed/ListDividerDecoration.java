/*
 * Draws horizontal divider bars between the children of a ViewGroup. create reads the divider
 * color and height from the ViewGroupDividers styled attributes and returns null when neither is
 * set. drawDividers is then called with the parent's canvas and draws a bar at each boundary where
 * both neighbouring children carry the needed tag flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ListDividerDecoration {

    private final ViewGroup parent;
    private final int dividerHeight;
    private final Paint dividerPaint;

    private ListDividerDecoration(ViewGroup parent, int dividerColor, int dividerHeight) {
        this.parent = parent;
        // A ListView's built-in divider is cleared so that only the bars drawn here appear.
        if (this.parent instanceof ListView) {
            ((ListView) this.parent).setDivider(null);
        }
        this.dividerHeight = dividerHeight;
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(dividerColor);
    }

    public static ListDividerDecoration create(ViewGroup parent,
            Context context, AttributeSet attrs) {
        TypedArray ta = context
                .obtainStyledAttributes(attrs, Styleable.ViewGroupDividers);
        try {
            // Returning null when neither attribute is present means a caller gets no decoration
            // object at all.
            if (!ta.hasValue(0)
                    && !ta.hasValue(1)) {
                return null;
            }
            int dividerColor = ta.getColor(
                    0, Color.BLACK);
            // When only the color is given, the height defaults to 2 pixels; when only the height
            // is given, the color defaults to black.
            int dividerHeight = ta.getDimensionPixelSize(
                    1, 2);
            return new ListDividerDecoration(parent, dividerColor,
                    dividerHeight);
        } finally {
            ta.recycle();
        }
    }

    public final void drawDividers(Canvas canvas) {
        View child;
        View nextChild;
        int count = parent.getChildCount();
        // The bar is centred on the child's bottom edge, and an odd height puts the extra pixel
        // below it; for example, height 5 gives itemDiff 2 and extraDiff 1, so the bar spans
        // bottom-2 to bottom+3.
        int itemDiff = dividerHeight / 2;
        int extraDiff = dividerHeight % 2 == 0 ? 0 : 1;
        int startX = parent.getPaddingLeft();
        int stopX = canvas.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < count; ++i) {
            int nextIndex = i + 1;
            child = parent.getChildAt(i);
            if (nextIndex < count) {
                nextChild = parent.getChildAt(nextIndex);
            } else {
                nextChild = null;
            }
            // A bar is drawn only when this child's divider_top tag and the next child's
            // divider_bottom tag are both true, so the last child never gets one.
            if (!hasFlag(child, R.id.divider_top)
                    || (nextChild == null || !hasFlag(nextChild,
                                                      R.id.divider_bottom))) {
                continue;
            }
            int stopY = child.getBottom();
            int top = stopY - itemDiff;
            int bottom = stopY + itemDiff + extraDiff;
            canvas.drawRect(startX,
                    top, stopX, bottom, dividerPaint);
        }
    }

    private static boolean hasFlag(View view, int resourceId) {
        Object flag = view.getTag(resourceId);
        // A missing tag counts as false; a present tag is cast to Boolean.
        return flag != null && (Boolean) flag;
    }
}
