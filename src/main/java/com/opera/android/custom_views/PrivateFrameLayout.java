package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Frame layout that adds an extra drawable state while privateState is set.
 */
public class PrivateFrameLayout extends LayoutDirectionFrameLayout {

    private static final int[] privateStateSet = {2130772045};

    public boolean privateState;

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
        // privateState is read only here; after assigning it, refreshDrawableState() must be
        // called for the change to show.
        if (!privateState) { // normal state
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            // Extra space is reserved so the private state can be merged in.
            drawableState = super.onCreateDrawableState(extraSpace + privateStateSet.length);
            mergeDrawableStates(drawableState, privateStateSet);
        }
        return drawableState;
    }
}
