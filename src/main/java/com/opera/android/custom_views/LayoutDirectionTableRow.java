/*
 * Implements a table row that takes part in the same direction-owner chain as the other
 * layout-direction views. It can also mirror the order in which its children are returned. On a
 * direction change it only relayouts and forwards the change, because a table row has no per-child
 * rules to rewrite. Child order is reversed only when the parent table asks for it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import unnamed.DirectionOwner;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;

public class LayoutDirectionTableRow extends TableRow implements DirectionOwner {
    protected LayoutDirectionHelper directionHelper;

    public LayoutDirectionTableRow(Context context) {
        super(context);
        initDirection(context, null);
    }

    public LayoutDirectionTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDirection(context, attrs);
    }

    private void initDirection(Context context, AttributeSet attrs) {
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
    public final void notifyDirectionChanged(boolean currentDirection) {
        // No per-child rules need rewriting here, so a relayout followed by propagation to
        // descendants is enough.
        requestLayout();
        IoUtils.propagateDirectionChange(this);
    }

    @Override
    public View getChildAt(int index) {
        // Horizontal rows inside a reversing table return their children in reverse order in RTL
        LayoutDirectionTableLayout table = (getParent() instanceof LayoutDirectionTableLayout)
                ? (LayoutDirectionTableLayout)getParent() : null;
        // All four conditions must hold: the parent is a LayoutDirectionTableLayout with
        // reverseChildrenInRtl set, the row is horizontal, and the helper's direction equals 1.
        // Otherwise the index passes through unchanged.
        boolean rtl = (table != null && table.reverseChildrenInRtl && getOrientation() == TableRow.HORIZONTAL &&
                directionHelper.getDirection() == 1);
        // The index is mirrored and getChildCount is not. With 4 children, index 0 returns child 3
        // and index 3 returns child 0.
        return super.getChildAt(rtl ? getChildCount() - 1 - index : index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        directionHelper.invalidate();
    }
}
