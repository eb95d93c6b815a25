/*
 * Implements a direction-aware linear layout that adds one extra drawable state while privateState
 * is set. The setPrivateState method rebuilds the drawable state on change; writing the public
 * field directly does not.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

public class PrivateLinearLayout extends LayoutDirectionLinearLayout {
    private static final int[] privateStateSet = {2130772045};

    public boolean privateState;

    public PrivateLinearLayout(Context context) {
        super(context);
    }

    public PrivateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public void setPrivateState(boolean isPrivate) {
        // Setting the same value twice skips the drawable refresh.
        if (isPrivate != privateState) {
            this.privateState = isPrivate;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (!privateState) { // normal state
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            // The extra slots reserved here receive the private state entry.
            drawableState = super.onCreateDrawableState(extraSpace + privateStateSet.length);
            mergeDrawableStates(drawableState, privateStateSet);
        }
        return drawableState;
    }
}
