/*
 * Draws a horizontal bar whose filled share equals progress in the range 0 to 1, filled from the
 * left or, when the direction helper reports right-to-left, from the right. setProgress either
 * jumps straight to a value or, for a rise with animation, runs a 250 ms ValueAnimator whose
 * updates feed setDisplayedProgress. That method is the one place progress changes, so it can post
 * a ProgressBarVisibilityEvent whenever the bar crosses between hidden and shown. The bar is
 * hidden at 0 and, unless keepVisibleAtFull is set, at 1. onLayout caches the padded drawing area
 * that onDraw fills.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;

import unnamed.DirectionOwner;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.Interpolators;
import unnamed.ProgressBarVisibilityEvent;
import unnamed.LayoutDirectionHelper;

/**
 * ProgressBar extends View and draws a simple progress bar.
 */
public class ProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, DirectionOwner {
    /**
     * Single animator reused for every animated rise; each constructor registers this view as its
     * update listener.
     */
    private final ValueAnimator animator = new ValueAnimator();
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private LayoutDirectionHelper helper;
    private boolean reversed;

    private int backgroundColor;
    private int progressColor;
    public boolean keepVisibleAtFull;
    /**
     * Value the running animation is heading to; it equals progress once no animation runs.
     */
    private float targetProgress;
    /**
     * Value currently drawn, written through setDisplayedProgress so visibility events stay in
     * step with it.
     */
    public float progress;

    public ProgressBar(Context context) {
        super(context);

        animator.addUpdateListener(this);

        // Starting at 1 keeps the bar hidden until a lower value arrives, since isVisibleAt(1) is
        // false unless keepVisibleAtFull is set.
        targetProgress = 1;
        progress = 1;

        initHelper(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        animator.addUpdateListener(this);

        targetProgress = 1;
        progress = 1;

        initHelper(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        animator.addUpdateListener(this);

        targetProgress = 1;
        progress = 1;

        initHelper(context, attrs);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        helper = new LayoutDirectionHelper(context, this, attrs);
    }

    /**
     * Sets background and progress colors
     */
    public final void setColors(int background, int progress) {
        if (backgroundColor != background || progressColor != progress) {
            backgroundColor = background;
            progressColor = progress;

            invalidate();
        }
    }

    /**
     * Sets the current progress.
     *
     * @param progress A value between 0 and 1
     */
    public final void setProgress(float progress, boolean animate) {
        // While animating, the destination is compared rather than the drawn value, so repeating
        // the same target does not restart the animation.
        float currentProgress = isAnimating() ? targetProgress : this.progress;

        if (progress == currentProgress) {
            // This is already our progress; exit
            return;
        }

        // Only rises animate; a drop, or any call with animate false, is applied at once below.
        // Example: with 0.4 drawn, (0.7, true) animates from 0.4 to 0.7, while (0.2, true) jumps
        // straight to 0.2.
        if (progress >= this.progress && animate) {
            Interpolator interpolator;

            if (isAnimating()) {
                // Reset so we can set up new animation
                animator.cancel();
                // The new animation starts from the value the cancelled one had reached, so a
                // continuation curve is used instead of a fresh start.
                interpolator = Interpolators.CONTINUATION;
            } else {
                invalidate();
                interpolator = Interpolators.START;
            }

            targetProgress = progress;

            // Starting from the drawn value rather than the old target keeps the bar from jumping
            // when a new target interrupts a running rise.
            animator.setFloatValues(new float[]{this.progress, targetProgress});
            animator.setDuration(250);
            animator.setInterpolator(interpolator);
            animator.start();
        } else {
            // Stops any running rise so its later updates cannot overwrite the value set directly
            // here.
            animator
                    .cancel();
            targetProgress = progress;
            setDisplayedProgress(progress);
            invalidate();
        }
    }

    /**
     * Returns true if the progress is currently in a visible value
     */
    public final boolean isVisibleProgress() {
        return isVisibleAt(progress);
    }

    /**
     * Returns true if a progress of value is in a visible range
     */
    private boolean isVisibleAt(float value) {
        // Example: 0 is hidden, 0.5 is shown, and 1 is shown only with keepVisibleAtFull.
        return value > 0 && (value < 1 || keepVisibleAtFull);
    }

    /**
     * Sets the progress, but also dispatches information about visibility change, if needed
     */
    private void setDisplayedProgress(float value) {
        if (progress == value) {
            // No change
            return;
        }

        boolean newVisibility = isVisibleAt(value);
        // Old and new visibility are compared before progress is overwritten, and the event fires
        // only on a change: going from 1 to 0.1 posts true, going from 0.1 to 0.2 posts nothing.
        boolean dispatchVisibilityChange = newVisibility != isVisibleAt(progress);

        progress = value;

        if (dispatchVisibilityChange) {
            EventBus.postOnMainThread(new ProgressBarVisibilityEvent(newVisibility));
        }
    }

    private boolean isAnimating() {
        return animator.isStarted() && animator.isRunning();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator is fed floats by setFloatValues, so the cast holds.
        setDisplayedProgress((Float) animator.getAnimatedValue());

        // The redraw is queued 50 ms after each update instead of immediately.
        postInvalidateDelayed(50);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Bounds are in the view's own coordinates: the rectangle inside the padding.
        bounds.set(
            getPaddingLeft(),
            getPaddingTop(),
            right - left - getPaddingRight(),
            bottom - top - getPaddingBottom()
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isVisibleProgress()) {
            return;
        }

        // Filled width is truncated to whole pixels; for example, width 200 and progress 0.375
        // give 75.
        int progressWidth = (int) (bounds.width() * progress);

        // Right-to-left: the fill grows from the right edge and the background covers the rest on
        // the left.
        if (reversed) {
            paint.setColor(progressColor);
            canvas.drawRect(
                bounds.right - progressWidth,
                bounds.top,
                bounds.right,
                bounds.bottom,
                paint
            );

            paint.setColor(backgroundColor);
            canvas.drawRect(
                bounds.left,
                bounds.top,
                bounds.right - progressWidth,
                bounds.bottom,
                paint
            );
        } else {
            paint.setColor(progressColor);
            canvas.drawRect(
                bounds.left,
                bounds.top,
                bounds.left + progressWidth,
                bounds.bottom,
                paint
            );

            paint.setColor(backgroundColor);
            canvas.drawRect(
                bounds.left + progressWidth,
                bounds.top,
                bounds.right,
                bounds.bottom,
                paint
            );
        }
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return helper;
    }

    @Override
    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    @Override
    public final void notifyDirectionChanged(boolean changed) {
        // Only refreshes the flag; onDraw reads it at the next redraw.
        reversed = helper.isRtl();
    }
}
