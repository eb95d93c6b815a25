package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Toolbar image button that takes the private-mode look of the tab it acts on. The private state
 * is StylingImageView's checked state, which adds the private drawable state.
 */
public class PrivateStateButton extends StylingImageView {

    public PrivateStateButton(Context context) {
        super(context);
    }

    public PrivateStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPrivateMode(boolean isPrivate) {
        setChecked(isPrivate);
    }
}
