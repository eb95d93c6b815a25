/*
 * Implements a linear layout that holds one reversed flag and pushes it to the orientable views
 * inside it. After inflation it walks its subtree once and stores each descendant that implements
 * CheckedChangeListener. A change to the flag through onCheckedChanged is then passed to each
 * stored view as the inverse of reversed.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import unnamed.CheckedChangeListener;

public class OrientationLinearLayout extends LayoutDirectionLinearLayout
        implements CheckedChangeListener {
    public boolean reversed;

    public final List orientableChildren = new LinkedList();

    public OrientationLinearLayout(Context context) {
        super(context);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        collectChildren(this);
    }

    private void collectChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A listener child is stored without searching inside it, so listeners nested under
            // another listener are not collected. Plain view groups are searched recursively.
            if (child instanceof CheckedChangeListener) {
                orientableChildren.add((CheckedChangeListener)child);
            } else if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup)child;
                if (childGroup.getChildCount() > 0) {
                    collectChildren(childGroup);
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Nothing is passed on when the flag does not change.
        if (reversed == !isChecked) {
            return;
        }

        reversed = !isChecked;
        propagateOrientation();
    }

    /**
     * Propagates updated orientation to the collected descendant views
     * that implement the {@link CheckedChangeListener} interface.
     */
    public void propagateOrientation() {
        for (CheckedChangeListener child : (List<CheckedChangeListener>) orientableChildren) {
            // The value passed is the inverse of reversed, which is the same isChecked convention
            // this layout receives.
            child.onCheckedChanged(!reversed);
        }
    }
}
