/*
 * Implements a direction-aware frame layout that can add one extra drawable state while
 * privateState is set. It can also shift all children down by a fixed number of pixels after the
 * normal frame layout.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PrivateFrameLayout extends LayoutDirectionFrameLayout {

    private static final int[] privateStateSet = {2130772045};

    /**
     * Nothing here refreshes the drawable state when this field is written, so a change shows only
     * on the next drawable-state rebuild.
     */
    public boolean privateState;

    /** Pixels by which the children are moved down from where the frame lays them out. */
    private int verticalOffset;

    public PrivateFrameLayout(Context context) {
        super(context);
    }

    public PrivateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (!privateState) { // normal state
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace + privateStateSet.length);
            mergeDrawableStates(drawableState, privateStateSet);
        }
        return drawableState;
    }

    public final void setVerticalOffset(int offset) {
        // A layout is requested only when the value actually changes.
        if (offset != verticalOffset) {
            verticalOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shift is applied after the superclass places the children, on every layout pass.
        // Example: an offset of 20 moves a child laid out at top 0 to top 20. An offset of 0 skips
        // the loop.
        if (verticalOffset != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.offsetTopAndBottom(verticalOffset);
            }
        }
    }
}
