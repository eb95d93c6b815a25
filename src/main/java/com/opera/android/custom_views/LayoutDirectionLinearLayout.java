/*
 * Linear layout that joins the layout-direction owner tree in the same way as its frame layout
 * counterpart, and also reverses child order for right-to-left horizontal rows. While inLayoutPass
 * is set during measure and layout, getChildAt returns children back to front whenever isReversed
 * holds. LinearLayout's own passes therefore place them mirrored without the real child list being
 * reordered. An optional responsive width switches the orientation according to the width offered.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DirectionOwner;
import unnamed.DismissRegistry;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.ViewLayoutAdjuster;

public class LayoutDirectionLinearLayout extends LinearLayout implements DirectionOwner {
    protected LayoutDirectionHelper layoutDirection;
    protected ViewLayoutAdjuster directionDelegate;

    public LayoutDirectionLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The style resource argument is not passed on; the three-argument constructor is used.
     */
    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        layoutDirection = new LayoutDirectionHelper(context, this, attrs);
        directionDelegate = ViewLayoutAdjuster.fromAttributes(context, attrs);
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return layoutDirection;
    }

    @Override
    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    @Override
    public void notifyDirectionChanged(final boolean inflating) {
        if (directionDelegate != null) {
            directionDelegate.applyToView(this);
        }

        requestLayout();
        IoUtils.propagateDirectionChange(this);
    }

    /**
     * Only horizontal rows can reverse, and normally they do for right-to-left direction. When the
     * adjuster sets overrideGravity on API levels below 14, the result is inverted, so
     * left-to-right rows reverse instead.
     */
    public final boolean isReversed() {
        boolean reversed = false;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            final boolean rtl = layoutDirection.getDirection() == View.LAYOUT_DIRECTION_RTL;
            reversed = directionDelegate != null && directionDelegate.overrideGravity
                    && Build.VERSION.SDK_INT < 14
                    ? !rtl
                    : rtl;
        }

        return reversed;
    }

    @Override
    public View getChildAt(final int index) {
        // Outside measure and layout, indices pass through unchanged. Inside, index 0 maps to the
        // last child: with 3 children, index 0 gives child 2 and index 2 gives child 0.
        return ((inLayoutPass) && isReversed())
                ? super.getChildAt(getChildCount() - 1 - index)
                : super.getChildAt(index);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirection.invalidate();
    }

    /**
     * Set to true only around the superclass measure and layout calls.
     */
    protected boolean inLayoutPass;

    /**
     * With a width above 0 the layout is horizontal when it is offered at least that width and
     * vertical otherwise; 0 keeps the orientation it was given.
     */
    private int responsiveHorizontalWidth;

    public final void setResponsiveHorizontalWidth(final int width) {
        responsiveHorizontalWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // An UNSPECIFIED spec carries no usable width, so the orientation is left alone then. With
        // 600 set, an offer of 720 makes the row horizontal and 480 makes it vertical. The
        // orientation is chosen before measuring so this pass uses it.
        if (responsiveHorizontalWidth > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            setOrientation(MeasureSpec.getSize(widthMeasureSpec) >= responsiveHorizontalWidth
                    ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
        inLayoutPass = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        inLayoutPass = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayoutPass = true;
        super.onLayout(changed, l, t, r, b);
        inLayoutPass = false;
    }

    public final void setDirection(final int direction) {
        directionDelegate.setStartPadding(this, direction);
    }

    /**
     * Passes the mode to the adjuster's end-padding setter, as setDirection does for start
     * padding.
     */
    public final void setDirectionMode(final int mode) {
        directionDelegate.setEndPadding(this, mode);
    }

    @Override
    public boolean performClick() {
        // Other views are dismissed before the superclass handles the click.
        DismissRegistry.dismissOthers(this);
        return super.performClick();
    }
}
