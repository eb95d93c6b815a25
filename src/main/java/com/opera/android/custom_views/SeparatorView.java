/*
 * View whose measured width is capped at one pixel when the parent offers any width up to a limit;
 * exact and unspecified widths and the height pass through unchanged.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeparatorView extends View {
    public SeparatorView(Context context) {
        super(context);
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: AT_MOST 300 becomes AT_MOST 1, so a wrap_content separator ends up one pixel
        // wide.
        super.onMeasure(
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.AT_MOST) : widthMeasureSpec,
                heightMeasureSpec
        );
    }
}
