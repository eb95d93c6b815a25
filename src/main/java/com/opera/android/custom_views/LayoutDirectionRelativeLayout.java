/*
 * Lays children out by start and end instead of fixed left and right, switching their
 * relative-layout rules whenever the layout direction changes. Each constructor creates a
 * LayoutDirectionHelper and a ViewLayoutAdjuster from the inflation attributes. Children inflated
 * into this layout get RelativeLayoutParams, whose start and end anchor fields are the input to
 * notifyDirectionChanged. That method rewrites each child's left and right rules for the current
 * direction, asks for a new layout, and then passes the change down through IoUtils. Clicks first
 * dismiss other registered views through DismissRegistry.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.DismissRegistry;
import unnamed.DirectionOwner;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.RelativeLayoutParams;
import unnamed.ViewLayoutAdjuster;

public class LayoutDirectionRelativeLayout extends RelativeLayout implements DirectionOwner {
    protected LayoutDirectionHelper directionHelper;
    protected ViewLayoutAdjuster layoutRuleHelper;

    public LayoutDirectionRelativeLayout(Context context) {
        super(context);
        initDirection(context, null);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDirection(context, attrs);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDirection(context, attrs);
    }

    private void initDirection(Context context, AttributeSet attrs) {
        directionHelper = new LayoutDirectionHelper(context, this, attrs);
        layoutRuleHelper = ViewLayoutAdjuster.fromAttributes(context, attrs);
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return directionHelper;
    }

    @Override
    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    public final void setEndPadding(int endPadding) {
        layoutRuleHelper.setEndPadding(this, endPadding);
    }

    @Override
    public final void notifyDirectionChanged(boolean currentDirection) {
        if (layoutRuleHelper != null) {
            layoutRuleHelper.applyToView(this);
        }

        // Read once, so every child in the loop is rewritten for the same direction.
        boolean rtl = IoUtils.isRtl(this);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Children added with other params keep them, so only RelativeLayoutParams are
            // rewritten.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (!(params instanceof RelativeLayoutParams)) {
                continue;
            }
            RelativeLayoutParams lp = (RelativeLayoutParams)params;

            // Both verbs are written on every pass, so the rules left over from the previous
            // direction are overwritten. A RelativeLayout rule set to 0 means no rule. For
            // example, with anchorStartId = A and anchorEndId = 0 in RTL, ALIGN_RIGHT becomes A
            // and ALIGN_LEFT is cleared. In LTR the same child gets ALIGN_LEFT = A and ALIGN_RIGHT
            // cleared.
            if (lp.anchorStartId != 0 || lp.anchorEndId != 0) {
                lp.addRule(rtl ? RelativeLayout.ALIGN_RIGHT : RelativeLayout.ALIGN_LEFT, lp.anchorStartId);
                lp.addRule(rtl ? RelativeLayout.ALIGN_LEFT : RelativeLayout.ALIGN_RIGHT, lp.anchorEndId);
            }

            // anchorFlagA pins the child to the parent's start edge and anchorFlagB pins it to the
            // end edge. A false flag writes 0, which clears the mirrored rule from the other
            // direction.
            if (lp.anchorFlagA || lp.anchorFlagB) {
                lp.addRule(rtl ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT,
                        lp.anchorFlagA ? RelativeLayout.TRUE : 0);
                lp.addRule(rtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT,
                        lp.anchorFlagB ? RelativeLayout.TRUE : 0);
            }

            // These two fields are used as view ids here. In LTR anchorStartMargin feeds LEFT_OF
            // and anchorEndMargin feeds RIGHT_OF; in RTL the two are swapped.
            if (lp.anchorStartMargin != 0 || lp.anchorEndMargin != 0) {
                lp.addRule(rtl ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, lp.anchorStartMargin);
                lp.addRule(rtl ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, lp.anchorEndMargin);
            }

            // The edited params are set again so the child registers the changed rules.
            view.setLayoutParams(lp);
        }

        // The own layout pass is requested before descendants are told, so the whole subtree is
        // laid out with the new rules.
        requestLayout();
        IoUtils.propagateDirectionChange(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        directionHelper.invalidate();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RelativeLayoutParams are accepted; others become plain RelativeLayout params.
        return p instanceof RelativeLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params are built with no attributes, so every anchor field keeps its unset value
        // and the loop above leaves such children alone.
        return new RelativeLayoutParams(getContext(), null);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children are given RelativeLayoutParams built from their own attributes, which is
        // where the anchor fields come from.
        return new RelativeLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean performClick() {
        // Other views are dismissed before the click listeners run.
        DismissRegistry.dismissOthers(this);
        return super.performClick();
    }
}
