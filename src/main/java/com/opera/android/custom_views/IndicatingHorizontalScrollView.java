/*
 * Scrolls horizontally and replaces the plain fading edges with an indicator drawable on each side
 * that still has content to scroll to. Each constructor loads the drawable, sets indicatorOffset
 * to its width plus a dimension, and turns on horizontal fading edges twice that long. The
 * padding-offset overrides move the fade regions inward by that offset. dispatchDraw clips the
 * children away from any side showing an indicator, then draws the drawable there, mirrored on the
 * left, with alpha taken from the edge strength.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.DrawableUtils;
import unnamed.IoUtils;

public class IndicatingHorizontalScrollView extends HorizontalScrollView {

    private final int indicatorWidth;
    private final int indicatorHeight;
    /**
     * Indicator width plus a spacing dimension. It sets the clip inset and the icon positions, and
     * doubled, the fading edge length.
     */
    private final int indicatorOffset;

    private final Drawable indicator;

    public IndicatingHorizontalScrollView(Context context) {
        super(context);
        this.indicator = DrawableUtils.getDrawable(getContext(), 2131559102);
        this.indicatorWidth = indicator.getIntrinsicWidth();
        this.indicatorHeight = indicator.getIntrinsicHeight();
        this.indicatorOffset = indicatorWidth + getResources().getDimensionPixelOffset(
                2131362046
        );

        setClipToPadding(false);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(indicatorOffset * 2);
    }

    public IndicatingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.indicator = DrawableUtils.getDrawable(getContext(), 2131559102);
        this.indicatorWidth = indicator.getIntrinsicWidth();
        this.indicatorHeight = indicator.getIntrinsicHeight();

        this.indicatorOffset = indicatorWidth + getResources().getDimensionPixelOffset(
                2131362046
        );

        setClipToPadding(false);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(indicatorOffset * 2);
    }

    public IndicatingHorizontalScrollView(Context context, AttributeSet attrs, int styles) {
        super(context, attrs, styles);
        this.indicator = DrawableUtils.getDrawable(getContext(), 2131559102);
        this.indicatorWidth = indicator.getIntrinsicWidth();
        this.indicatorHeight = indicator.getIntrinsicHeight();

        this.indicatorOffset = indicatorWidth + getResources().getDimensionPixelOffset(
                2131362046
        );

        setClipToPadding(false);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(indicatorOffset * 2);
    }

    /**
     * Because isPaddingOffsetRequired is true, these offsets move the left fade right and the
     * right fade left by indicatorOffset, so each fade begins just inside its indicator.
     */
    @Override
    protected int getLeftPaddingOffset() {
        return indicatorOffset;
    }

    @Override
    protected int getRightPaddingOffset() {
        return -indicatorOffset;
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        return true;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // IoUtils.toAlpha turns the scroll view's edge strengths into alpha values. When both are
        // 0, the children draw normally with no clip and no icons.
        final int leftAlpha = IoUtils.toAlpha(getLeftFadingEdgeStrength());
        final int rightAlpha = IoUtils.toAlpha(getRightFadingEdgeStrength());

        if (leftAlpha == 0 && rightAlpha == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        // Centres the icon vertically in the padded height, rounding the leftover up. Height 50,
        // paddings 5 and 5 and an icon of 21 give (40 - 21 + 1) / 2 = 10, so the top is 15.
        final int iconTop = getPaddingTop() + (
                (getHeight() - getPaddingBottom() - getPaddingTop() - indicatorHeight + 1) / 2
        );

        final int dx = getScrollX();

        // The clip adds scrollX because the canvas is already in scrolled content coordinates.
        // Restoring right after the children are drawn lets the icons draw outside that clip.
        final int restoreCount = canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(
                dx + (leftAlpha > 0 ? indicatorOffset : 0),
                0,
                dx + width - (rightAlpha > 0 ? indicatorOffset : 0),
                height
        );

        super.dispatchDraw(canvas);

        canvas.restoreToCount(restoreCount);

        if (leftAlpha > 0) {
            final int leftRestoreCount = canvas.save();
            // Translating to the left indicator's right edge and flipping x draws the same
            // drawable facing the other way. It covers dx + indicatorOffset - indicatorWidth to dx
            // + indicatorOffset, leaving the spacing dimension at the left edge.
            canvas.translate(dx + indicatorOffset, iconTop);
            canvas.scale(-1, 1);
            indicator.setAlpha(leftAlpha);
            indicator.setBounds(0, 0, indicatorWidth, indicatorHeight);
            indicator.draw(canvas);
            canvas.restoreToCount(leftRestoreCount);
        }

        if (rightAlpha > 0) {
            // The right icon starts indicatorOffset before the visible right edge, so the spacing
            // dimension is left beyond it, mirroring the left side.
            final int iconLeft = dx + width - indicatorOffset;
            indicator.setAlpha(rightAlpha);
            indicator.setBounds(
                    iconLeft,
                    iconTop,
                    iconLeft + indicatorWidth,
                    iconTop + indicatorHeight
            );
            indicator.draw(canvas);
        }
    }
}
