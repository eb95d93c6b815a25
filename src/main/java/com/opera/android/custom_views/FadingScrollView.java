/*
 * Draws the scroll view's children, then asks a fading-edge helper to paint fades at the top and
 * bottom. Each fade's strength follows how far the content can still scroll that way. The helper
 * is built once per instance from the constructor's attributes, and each frame reads its enabled
 * flag and length. When a static flag is set, each frame is also reported to a frame monitor that
 * is created on first use.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.FadingEdgeHelper;
import unnamed.FpsMonitor;

public class FadingScrollView extends ScrollView {

    private FadingEdgeHelper fadingEffect;

    public FadingScrollView(Context context) {
        super(context);
        initEffect(context, null);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initEffect(context, attrs);
    }

    private FpsMonitor debugTracer;

    /**
     * Each strength runs from 0 to 1 and grows linearly over the helper's length. With a length of
     * 40 and a scrollY of 10 the top strength is 0.25, and at 40 or more it is 1. With no child,
     * both strengths are 0.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (FpsMonitor.enabled) {
            if (debugTracer == null) {
                debugTracer = new FpsMonitor(getClass().getSimpleName(), this);
            }
            debugTracer.onFrame();
        }

        super.dispatchDraw(canvas);

        if (fadingEffect != null) {
            final float topStrength;
            final float bottomStrength;
            FadingEdgeHelper effect = fadingEffect;
            if (effect.isEnabled()) {
                if (getChildCount() == 0) {
                    topStrength = 0;
                } else if (getScrollY() < effect.length) {
                    topStrength = getScrollY() / (float) effect.length;
                } else {
                    topStrength = 1.0f;
                }

                if (getChildCount() == 0) {
                    bottomStrength = 0;
                } else {
                    // delta is how many pixels of the first child lie below the visible area. For
                    // example, a child bottom of 1000, scrollY 500 and a height of 400 with no
                    // bottom padding give 100, which reaches the full strength of 1 with a length
                    // of 40.
                    final int bottom = getHeight() - getPaddingBottom();
                    final int delta = getChildAt(0).getBottom() - getScrollY() - bottom;
                    if (delta < effect.length) {
                        bottomStrength = delta / (float) effect.length;
                    } else {
                        bottomStrength = 1.0f;
                    }
                }
                effect.draw(canvas, this, topStrength, bottomStrength);
            }
        }
    }

    private void initEffect(Context context, AttributeSet attrs) {
        fadingEffect = FadingEdgeHelper.create(this, context, attrs);
    }
}
