/*
 * Infers whether a soft keyboard is showing from the height the layout is offered, and sends a
 * boolean event through EventBus each time that inference changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import unnamed.AndroidUtils;
import unnamed.BoolHolder;
import unnamed.EventBus;

public class KeyboardDetectingRelativeLayout extends LayoutDirectionRelativeLayout {
    /**
     * Gap between display height and offered height above which a keyboard is assumed; one
     * specific manufacturer and device pair uses 160 instead of 100.
     */
    private static int keyboardThreshold =
            "Meizu".equalsIgnoreCase(Build.MANUFACTURER) &&
            "mx2".equalsIgnoreCase(Build.DEVICE)
            ? 160 : 100;

    private boolean keyboardVisible;

    public KeyboardDetectingRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectingRelativeLayout(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int oldHeight = getMeasuredHeight();
        final int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The first measure, when the old height is 0, is ignored, and so is a repeat of the same
        // height. For example, a display of 1920 offered 1200 leaves 720, above 100, so the
        // keyboard counts as visible. An event goes out only when the flag flips.
        if (oldHeight != newHeight && oldHeight > 0) {
            final boolean keyboardVisible =
                    AndroidUtils.getDisplayHeight() - newHeight > keyboardThreshold;
            if (keyboardVisible != this.keyboardVisible) {
                this.keyboardVisible = keyboardVisible;
                EventBus.dispatchEvent(new BoolHolder(keyboardVisible));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
