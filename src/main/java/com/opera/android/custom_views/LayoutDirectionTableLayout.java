package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import unnamed.DirectionOwner;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;

/**
 * Table layout that follows the layout direction. During its own measure and layout passes its
 * {@link LayoutDirectionTableRow} rows hand out their children in reverse order for RTL, so the
 * columns are mirrored while drawing and other callers still see the real order.
 */
public class LayoutDirectionTableLayout extends TableLayout implements DirectionOwner {
    protected LayoutDirectionHelper directionHelper;

    /** Set while this table measures or lays out its rows; rows read it in getChildAt. */
    boolean reverseChildrenInRtl;

    public LayoutDirectionTableLayout(Context context) {
        super(context);
        directionHelper = new LayoutDirectionHelper(context, this, null);
    }

    public LayoutDirectionTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        directionHelper = new LayoutDirectionHelper(context, this, attrs);
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return directionHelper;
    }

    @Override
    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    @Override
    public final void notifyDirectionChanged(boolean directionKnowledgeLost) {
        requestLayout();
        IoUtils.propagateDirectionChange(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        directionHelper.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reverseChildrenInRtl = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reverseChildrenInRtl = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        reverseChildrenInRtl = true;
        super.onLayout(changed, l, t, r, b);
        reverseChildrenInRtl = false;
    }
}
