/*
 * Measures its first child as a FavoriteGridView and takes that grid's height plus its own
 * padding, with the full spec width. Each measure derives a value from half the grid's total width
 * plus FavoritesManager.computeGridPadding and reports it to listener when it changes. onLayout
 * fills the padded area with that first child.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.FavoritesManager;
import unnamed.ScrollCallback;

/**
 * Frame that sizes itself to the favorites grid it contains
 */
public class LayoutView extends FrameLayout {

    public ScrollCallback listener;
    /**
     * Last value reported; starts at 0, so a first value of 0 is not reported.
     */
    private int lastHeight;

    public LayoutView(Context context) {
        super(context);
    }

    public LayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(0, 0);
        } else {
            FavoriteGridView grid = (FavoriteGridView) getChildAt(0);
            FrameLayout.LayoutParams lp = (LayoutParams) grid.getLayoutParams();
            grid.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            // Uses the grid's padding and extra space from the measure just above.
            int scroll = grid.getTotalWidth() / 2 + FavoritesManager.computeGridPadding(getResources());

            if (scroll != lastHeight) {
                lastHeight = scroll;
                if (listener != null) {
                    listener.onScroll(lastHeight);
                }
            }

            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = getPaddingTop() + grid.getMeasuredHeight() + getPaddingBottom();
            setMeasuredDimension(specWidth, specHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() != 0) {
            // Only the first child is placed; it fills the area inside the padding.
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), bottom - top
                    - getPaddingBottom());
        }
    }

}
