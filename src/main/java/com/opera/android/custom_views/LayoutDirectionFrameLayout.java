/*
 * Frame layout that takes part in a tree of layout-direction owners. It holds a direction helper
 * and an optional adjuster built from its attributes, and finds its owning ancestor through
 * IoUtils. On a direction change it reapplies the adjuster, requests layout and passes the change
 * on. Clicks first dismiss other views through DismissRegistry.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DirectionOwner;
import unnamed.DismissRegistry;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.ViewLayoutAdjuster;

public class LayoutDirectionFrameLayout extends FrameLayout implements DirectionOwner {
    protected LayoutDirectionHelper layoutDirection;
    protected ViewLayoutAdjuster directionDelegate;

    public LayoutDirectionFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        layoutDirection = new LayoutDirectionHelper(context, this, attrs);
        // notifyDirectionChanged treats a null adjuster as having no adjustment to apply.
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

    /**
     * The adjuster is applied before requestLayout so the new layout uses its changes; only after
     * that is the change propagated onward.
     */
    @Override
    public final void notifyDirectionChanged(final boolean inflating) {
        if (directionDelegate != null) {
            directionDelegate.applyToView(this);
        }

        requestLayout();
        IoUtils.propagateDirectionChange(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirection.invalidate();
    }

    public final void setDirection(final int direction) {
        directionDelegate.setStartPadding(this, direction);
    }

    @Override
    public boolean performClick() {
        // Other views are dismissed before the normal click handling and listener run.
        DismissRegistry.dismissOthers(this);
        return super.performClick();
    }
}
