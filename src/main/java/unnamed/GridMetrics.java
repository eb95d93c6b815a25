/*
 * Holds grid sizes read from styled attributes and derives pixel offsets for items and rows.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.opera.android.favorites.FavoriteGridView;

public final class GridMetrics {
    public int itemWidth = 200;
    public int columns;
    public int spacing;
    public int color;
    private final FavoriteGridView gridView;

    public GridMetrics(FavoriteGridView gridView) {
        this.gridView = gridView;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.FavoriteGridView);
        // Attribute index 0 is read as a pixel dimension into columns, which the offset helpers
        // then use as a gap.
        columns = typedArray.getDimensionPixelSize(0, 0);
        spacing = typedArray.getDimensionPixelSize(1, 0);
        color = typedArray.getColor(2, 0);
        typedArray.recycle();
    }

    public final int rowOffset(int index, int y) {
        return index * (y + spacing);
    }

    public final int itemOffset(int pos) {
        // Example: itemWidth 200, columns 10, pos 2 give rowStart 2*210=420, minus 10, so 410; pos
        // 0 or below gives 0.
        return pos <= 0 ? 0 : rowStart(pos) - columns;
    }

    public final int columnOffset(int x, int y) {
        // Example: x=3, y=50, spacing 8 give 3*58-8=166.
        return rowOffset(x, y) - spacing;
    }

    public final int rowStart(int pos) {
        return pos * (itemWidth + columns);
    }
}
