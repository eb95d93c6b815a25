package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A StylingImageView that behaves as a button: it takes focus and clicks, as ImageButton does.
 */
public class StylingImageButton extends StylingImageView {

    public StylingImageButton(Context context) {
        this(context, null);
    }

    public StylingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
    }
}
