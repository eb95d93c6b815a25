/*
 * Arranges dialog buttons in a direction-aware linear layout. Its width can be capped at a styled
 * maximum when only one child is visible. The updateButtonMargins method spaces the visible
 * buttons apart: every visible button after the first gets spacing on one side, and gone buttons
 * have their margins zeroed. The side that gets the spacing follows isReversed.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ResourceIds;
import unnamed.AndroidUtils;

public class OperaDialogButtonContainer extends LayoutDirectionLinearLayout {
    private int maxWidth;

    public OperaDialogButtonContainer(Context context) {
        super(context);
    }

    public OperaDialogButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OperaDialogButtonContainer);
        // Read only by this constructor. A container built with the one-argument constructor keeps
        // maxWidth at 0, which turns the cap off.
        maxWidth = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public OperaDialogButtonContainer(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limit the width to maxWidth when exactly one child is visible.
        int count = getChildCount();

        int gone = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() == GONE) {
                gone++;
            }
        }
        // Holds when exactly one child is not GONE. Example: 3 children, 2 gone, gives 2 == 3 - 1,
        // which is true. With no children the test is 0 == -1, which is false.
        boolean oneVisible = gone == count - 1;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with a width of 600 and maxWidth 400, the spec becomes 400 and keeps its
        // original mode. A width of 0, which is typical of an unspecified spec, is left as it is.
        if (oneVisible && width > 0 && maxWidth > 0 && width > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void updateButtonMargins() {
        int spacing = getResources().getDimensionPixelOffset(2131361830);
        boolean alignRight = isReversed();

        // The first visible child keeps its margins untouched. Each child's params are cast to
        // MarginLayoutParams, so children must carry margin-capable params.
        boolean shown = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams)child.getLayoutParams();
                if (lp != null) {
                    lp.rightMargin = 0;
                    lp.leftMargin = 0;
                    child.setLayoutParams(lp);
                }
            } else if (!shown) {
                shown = true;
            } else {
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams)child.getLayoutParams();
                if (lp != null) {
                    AndroidUtils.clearMarginStart(lp);
                    AndroidUtils.clearMarginEnd(lp);
                    // Example with spacing 8 and three visible buttons, not reversed: the second
                    // and third buttons get leftMargin 8 and rightMargin 0. When reversed, they
                    // get rightMargin 8 instead.
                    lp.leftMargin = alignRight ? 0 : spacing;
                    lp.rightMargin = alignRight ? spacing : 0;
                    child.setLayoutParams(lp);
                }
            }
        }
    }
}
