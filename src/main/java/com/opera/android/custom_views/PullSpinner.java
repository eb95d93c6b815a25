/*
 * Circular pull-to-refresh indicator: while the user pulls, scroll distance moves the spinner and
 * turns a partial arc with an arrow head, and after release it spins an animated arc until the
 * pull is finished. State is an int: 0 idle, 1 pulling, 2 refreshing, with 4 and 5 as transitional
 * states that animate out to 0 or in to 2; getMappedState folds them to their destination.
 * setState filters and maps requests, enterState drops old animators and starts new ones, and
 * onAnimationEnd enters the destination when they finish. consumeScroll and applyOffset turn
 * scroll into animatedOffset, progress and a vertical shift of bounds, which onDraw reads every
 * frame.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import unnamed.StateListener;
import unnamed.ResourceIds;
import android.support.v4.content.ContextCompat;
import unnamed.ToolbarVisibilityManager;
import unnamed.AndroidUtils;
import unnamed.Tab;
import unnamed.PullState;
import unnamed.SpinnerMode;
import unnamed.PullEventHandler;

public class PullSpinner extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Scroll distance gathered in the pulling state; applyOffset turns it into the spinner offset.
     */
    private int pendingScroll;
    private ValueAnimator transitionAnimator;
    private ValueAnimator pullAnimator;
    /**
     * Vertical offset that bounds currently reflect; updateBounds moves bounds by the difference
     * to a newly computed value.
     */
    private int yOffset;
    /**
     * Base vertical offset set by setModeAndOffset; the pull adds animatedOffset times offsetScale
     * on top of it.
     */
    private int baseY;
    private float strokeRatio = 0.0625f;
    private float innerRatio = 0.525f;
    private boolean isTracking;
    private int backgroundColor = 0;
    private int fillColor = 0;
    private int arcColor;
    private boolean showArrow = true;
    private final RectF bounds = new RectF();
    private final RectF innerBounds = new RectF();
    private final Paint paint = new Paint();
    /**
     * Position in the 0 to 1 spin cycle, which drives arc length; rotation is the arc angle in
     * degrees.
     */
    private float phase;
    private float rotation;
    private long lastFrameTime;
    private float arcOffset;
    private float sweepRatio = 0.75f;
    private float phaseThreshold = 0.5f;
    private final Path arrowPath = new Path();
    private final int outerRingColor;
    private final int innerRingColor;
    private final PullState trackHelper;
    private final PullEventHandler dragHandler;
    private boolean spinning;
    private int state;
    private int displayMode;
    /**
     * Current pull distance in pixels, from scrolling or from the transition animator.
     */
    private int animatedOffset;
    private int spinnerSize;
    /**
     * Pull distance that counts as progress 1.
     */
    private int maxOffset;
    /**
     * Ratio of on-screen movement to pull distance, set by setOffset.
     */
    private float offsetScale;
    private boolean showBackgroundRing;
    private StateListener callback;
    private float progress;

    /**
     * Static accessor for displayMode, for callers outside the class.
     */
    public static int getDisplayMode(PullSpinner spinner) {
        return spinner.displayMode;
    }

    public PullSpinner(Context context) {
        super(context);

        // Both helpers receive this view; the size and colours read here are defaults that
        // initAttributes may replace from XML attributes.
        trackHelper = new PullState(this, (byte) 0);
        dragHandler = new PullEventHandler(this);
        spinnerSize = getResources().getDimensionPixelSize(2131361936);
        arcColor = ContextCompat.getColor(getContext(), 2131296407);
        innerRingColor = ContextCompat.getColor(getContext(), 2131296408);
        outerRingColor = ContextCompat.getColor(getContext(), 2131296409);

        // Hints the path about the few points of the arrow triangle that drawArrow builds.
        arrowPath.incReserve(4);

        initAttributes(context, null);
    }

    public PullSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackHelper = new PullState(this, (byte) 0);
        dragHandler = new PullEventHandler(this);
        spinnerSize = getResources().getDimensionPixelSize(2131361936);
        arcColor = ContextCompat.getColor(getContext(), 2131296407);
        innerRingColor = ContextCompat.getColor(getContext(), 2131296408);
        outerRingColor = ContextCompat.getColor(getContext(), 2131296409);

        arrowPath.incReserve(4);

        initAttributes(context, attrs);
    }

    public PullSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        trackHelper = new PullState(this, (byte) 0);
        dragHandler = new PullEventHandler(this);
        spinnerSize = getResources().getDimensionPixelSize(2131361936);
        arcColor = ContextCompat.getColor(getContext(), 2131296407);
        innerRingColor = ContextCompat.getColor(getContext(), 2131296408);
        outerRingColor = ContextCompat.getColor(getContext(), 2131296409);

        arrowPath.incReserve(4);

        initAttributes(context, attrs);
    }

    /**
     * Shows a spinner fixed in the centre at full progress, with or without the background ring,
     * apart from any pull.
     */
    public final void show(boolean showBackgroundRing) {
        setModeAndOffset(SpinnerMode.CENTERED, 0);
        this.showBackgroundRing = showBackgroundRing;
        setProgress(1);
        setVisibility(View.VISIBLE);
    }

    /**
     * Sets the offset of this view.
     *
     * @param offset The offset to set
     * @param height The height of this View's parent
     */
    public final void setOffset(int offset, int height) {
        // With SLIDING chosen here, showBackgroundRing becomes true and the offset-scaling branch
        // below is taken.
        int mode = SpinnerMode.SLIDING;

        // Set whether to display the background ring
        showBackgroundRing = mode != SpinnerMode.CENTERED;

        // Compute maximum offset
        int maxOffset = (int) AndroidUtils.getDpiY();
        // Ensure spinner's centre stays visible
        maxOffset = Math.min((height - spinnerSize) / 2, maxOffset);

        // The distance over which the spinner moves
        int offsetRange = Math.min(height - spinnerSize, spinnerSize / 2);

        // In sliding mode, shift the base offset
        if (mode == SpinnerMode.SLIDING) {
            // Example: height 400, spinnerSize 48 and getDpiY 160 give maxOffset min(176, 160) =
            // 160 and offsetRange min(352, 24) + 48 = 72, so offsetScale is 0.45 and a full pull
            // of 160 moves the spinner 72 pixels, from 48 above the given offset to 24 below it.
            offset -= spinnerSize;
            // Extend the range by the same amount
            offsetRange += spinnerSize;
        }

        if (mode == SpinnerMode.FADING) {
            offset += offsetRange;
        } else {
            // The view will be animated as offset; set the maximum allowed offset
            this.maxOffset = maxOffset;
            // Scale actual offsets to fill maxOffset - this is where we actually move the View
            offsetScale = (float) offsetRange / maxOffset;
        }

        // Try to set the offset
        setModeAndOffset(mode, offset);
    }

    /**
     * Alpha ends up fully opaque for SLIDING and CENTERED and equal to the clamped progress in any
     * other mode.
     */
    private void setModeAndOffset(int displayMode, int offset) {
        // Set the new base offset and move the bounds if needed
        if (offset != baseY) {
            this.baseY = offset;
            updateBounds();
        }
        // Store the new display mode
        this.displayMode = displayMode;

        // Finally, update alpha. Only the fading mode uses the progress as alpha.
        AndroidUtils.setViewAlpha(
            this,
            displayMode == SpinnerMode.SLIDING ||
                    displayMode == SpinnerMode.CENTERED
                ? 1
                : getClampedProgress());
    }

    /**
     * Finishes any ongoing pulls immediately, no-op otherwise
     */
    public final void finish() {
        // Acts only when the destination is not idle; setState turns the 3 into the exit
        // transition 4.
        if (getMappedState() != 0) {
            setState(3);
        }
    }

    /**
     * Requests a state, but verifies if it makes sense before entering it. Put specifically, a state
     * will only be set if the pull is not idle or the toolbar is visible.
     *
     * @param state The state to set
     */
    public final void requestState(int state) {
        if (this.state != 0 || ToolbarVisibilityManager.isVisible()) {
            setState(state);
        }
    }

    /**
     * Sets a new state
     *
     * @param state The new state to set
     */
    public final void setState(int state) {
        // getMappedState makes 5 count as 2 as well, so once refreshing or heading there, only a
        // finish request gets through.
        if (getMappedState() == 2 && state != 3) {
            // In this mode, only state 3 can be set
            return;
        }
        if (this.state == state) {
            // No change
            return;
        }

        // Requests become transitions: 0 and 3 turn into 4, which animates out and lands in 0; 2
        // turns into 5, which animates in and lands in 2; 1 passes unchanged. For example,
        // setState(2) while pulling enters 5.
        switch (state) {
            case 0:
            case 3:
                state = 4;
                break;
            case 2:
                state = 5;
                break;
        }

        // This second check catches a request whose mapped state is already running, such as
        // setState(3) while in 4.
        if (this.state == state) {
            // No change
            return;
        }

        if (state != 5) {
            // Clear the item when not refreshing
            dragHandler.setItem(null);
        }

        // this.state still holds the previous state at this point.
        if (this.state == 1) {
            // Reset the pending scroll when leaving the pulling state
            pendingScroll = 0;
        }

        enterState(state);
    }

    /**
     * Enters a state and sets up its transition animation.
     */
    private void enterState(int state) {
        // Cancel any pending transitions
        pullAnimator = null;
        // The field is cleared before cancel so that, if cancelling reports an end, onAnimationEnd
        // no longer matches this animator and does not enter a state twice. pullAnimator is only
        // dropped, so its later end is ignored by the same identity check.
        if (transitionAnimator != null) {
            Animator animator = transitionAnimator;
            transitionAnimator = null;
            animator.cancel();
        }
        // Tracking survives only into state 2; every other state turns it off and resets
        // trackHelper.
        if (state != 2) {
            isTracking = false;
            trackHelper.reset();
        }

        // Assign the new state
        this.state = state;
        // Set up the new state
        switch (state) {
            case 0:
                // With spinning off, onDraw draws the static arc tied to progress.
                spinning = false;
                break;
            case 1:
                spinning = false;
                break;
            // States 2 and 3 keep the current spinning flag and animation as they are.
            case 2:
            case 3:
                break;
            case 4:
            case 5:
                // Compute start and end offsets
                float from = 0;
                float to = 0;

                switch (this.state) {
                    case 4:
                        // Disappearing; display will be as if offset reached zero
                        if (displayMode == SpinnerMode.FADING) {
                            // In FADING the transition runs on progress, otherwise on pixel
                            // offset; the end value stays 0 in both cases.
                            from = getClampedProgress();
                        } else {
                            from = animatedOffset;
                        }
                        break;
                    case 5:
                        // Animating on release; set up the pull animator first
                        // Set the phase directly
                        phase = phaseThreshold;
                        // Spinning makes onDraw advance rotation and phase every frame.
                        spinning = true;
                        if (displayMode == SpinnerMode.FADING) {
                            pullAnimator = null;
                        } else {
                            // Animate the retracting arrow from solid size to nothing
                            pullAnimator = ValueAnimator.ofFloat(new float[]{1, 0});
                            // The duration is the time phase needs to run from its start to 1 at
                            // 0.72 cycles per second; with phaseThreshold 0.5 that is 1000 / 0.72
                            // × 0.5, about 694 ms.
                            pullAnimator.setDuration((long) (1000.0 / 0.72f *
                                    (1 - phase)));
                            // The end of this animator can complete the move to state 2 even when
                            // no offset animation runs.
                            pullAnimator.addListener(this);
                            pullAnimator.start();
                        }

                        // Animate position from its current position to the full pull
                        if (displayMode == SpinnerMode.FADING) {
                            from = getClampedProgress();
                            to = 1;
                        } else {
                            from = animatedOffset;
                            to = maxOffset;
                            // Update rotation and set up time for spinning
                            if (displayMode == SpinnerMode.CENTERED) {
                                // CENTERED mode ignores animator updates, so rotation is seeded
                                // from the current progress here, and the frame clock is reset so
                                // the first spinning frame does not use a stale time delta.
                                rotation =
                                        computeRotation(progress);
                                lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
                            }
                        }
                        break;
                }

                invalidate();

                // If the animation is already at its target value, don't run it
                if (from == to) {
                    // Enter the mapped state directly if no arrow animation was created
                    if (pullAnimator == null) {
                        // When start and end match and no arrow animation runs, nothing would call
                        // onAnimationEnd, so the destination is entered here; for example, state 4
                        // with animatedOffset already 0 goes straight to 0.
                        enterState(getMappedState());
                    }
                    break;
                }

                // onAnimationUpdate applies each value and onAnimationEnd enters the mapped state
                // when it finishes.
                transitionAnimator = ValueAnimator.ofFloat(new float[]{
                        from,
                        to
                });

                transitionAnimator.setDuration(250);
                transitionAnimator.addListener(this);
                transitionAnimator.addUpdateListener(this);
                transitionAnimator.start();
                break;
        }
        if (callback != null) {
            StateListener listener = callback;
            int currentState = this.state;
        }
    }

    /**
     * Hands a Tab to the drag handler; setState clears it again for any target other than 5.
     */
    public final void setListener(Tab item) {
        dragHandler.setItem(item);
    }

    /**
     * True only while pulling and after the pull reached maxOffset, since applyOffset sets
     * progress to offset / maxOffset.
     */
    public final boolean isFullyPulled() {
        return state == 1 && progress >= 1F;
    }

    /** Sets the current progress. */
    public final void setProgress(float progress) {
        // Outside CENTERED mode an idle spinner is forced to 0, which hides it below.
        if (state == 0 && displayMode != SpinnerMode.CENTERED) {
            // Not visible
            progress = 0;
        }

        if (this.progress == progress) {
            // No change
            return;
        }

        this.progress = progress;

        // Zero or negative progress hides the view; any positive value shows it and requests a
        // redraw.
        if (this.progress <= 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            invalidate();
        }

        // During the FADING transitions the alpha follows progress, capped at 1.
        if (displayMode == SpinnerMode.FADING
                && (state == 5 ||
                state == 4)) {
            // Animate alpha manually
            AndroidUtils.setViewAlpha(this, getClampedProgress());
        }
    }

    /**
     * Returns the part of a scroll amount that the pull did not use; in state 1, negative amounts
     * grow the pull and positive ones shrink it before anything is returned.
     */
    public final int consumeScroll(int amount) {
        int remaining = amount;

        if (state != 1) {
            // Outside the pulling state nothing is consumed, but a negative amount is reported as
            // 0.
            remaining = Math.max(0, amount);
        } else {
            if (amount <= 0) {
                // Example: pendingScroll 10 and amount -30 make it 40, and all of the amount is
                // consumed.
                pendingScroll -= amount;
                remaining = 0;
            } else if (pendingScroll > 0) {
                // Example: pendingScroll 40 and amount 100 use 40, leaving pendingScroll 0 and
                // returning 60.
                int used = Math.min(amount, pendingScroll);
                pendingScroll -= used;
                remaining -= used;
            }

            // Apply the pending scroll as offset
            if (state == 1) {
                applyOffset(pendingScroll);
            }
        }

        return remaining;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Covers API levels 14 and 15, where the view draws in a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Use a software layer on these versions
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (attrs != null) {
            // Each index below is a position in the PullSpinner styleable array; an absent
            // attribute keeps the current value.
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.PullSpinner);

            backgroundColor = array.getColor(
                    0, backgroundColor
            );
            fillColor = array.getColor(
                    2, fillColor
            );
            arcColor = array.getColor(
                    1, arcColor
            );
            spinnerSize = array.getDimensionPixelSize(
                    4, spinnerSize
            );
            arcOffset = array.getFloat(
                    5, arcOffset
            );
            if (arcOffset >= 0) {
                float offset = arcOffset;
            }
            sweepRatio = array.getFloat(
                    7, sweepRatio
            );
            phaseThreshold = array.getFloat(
                    6, phaseThreshold
            );
            showArrow = array.getBoolean(3,
                    showArrow);
            strokeRatio = array.getFloat(8, strokeRatio);
            innerRatio = array.getFloat(9, innerRatio);
            // The TypedArray goes back to the framework here and must not be read afterwards.
            array.recycle();
        }

        // Starts hidden with progress 0; setProgress shows it once progress turns positive.
        setVisibility(View.INVISIBLE);
        setWillNotDraw(false);
        paint.setAntiAlias(true);

        progress = 0;
    }

    /** Sets the current offset. */
    private void applyOffset(int offset) {
        // animatedOffset must be updated before updateBounds, which reads it.
        animatedOffset = offset;
        updateBounds();

        // Progress is offset / maxOffset, floored at 0 but not capped, so 180 / 120 gives 1.5; a
        // maxOffset of 0 yields 0.
        setProgress(maxOffset != 0 ?
                Math.max(0F, ((float) offset / (float) maxOffset)) : 0F);
    }

    /** Moves the bounds to the current offset */
    private void updateBounds() {
        // The new y-offset to use for drawing
        int newOffset = baseY + (int) (animatedOffset * offsetScale);
        // Delta used to update the bounds
        int delta = newOffset - yOffset;
        // Bounds are shifted by the change rather than rebuilt, which keeps them aligned with what
        // onLayout placed at yOffset. Example: baseY -48, animatedOffset 100 and offsetScale 0.45
        // give newOffset -3, so from yOffset -48 the bounds move down 45.
        bounds.offset(0, delta);
        innerBounds.offset(0, delta);
        invalidate();

        // Store the new offset
        yOffset = newOffset;
    }

    /**
     * 4 folds into 0 and 5 into 2; every other state maps to itself.
     */
    private int getMappedState() {
        switch (state) {
            case 4:
                return 0;
            case 5:
                return 2;
            default:
                return state;
        }
    }

    @Override
    public final void onAnimationStart(Animator event) {
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        // Acts only for an animator that is still pending. The first end clears both
        // animators and enters the destination state once.
        if (event == transitionAnimator || event == pullAnimator) {
            transitionAnimator = null;
            pullAnimator = null;
            enterState(getMappedState());
        }
    }

    @Override
    public final void onAnimationCancel(Animator event) {
    }

    @Override
    public final void onAnimationRepeat(Animator event) {
    }

    /**
     * Only transitionAnimator registers this update listener; pullAnimator is read directly in
     * onDraw.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (displayMode == SpinnerMode.CENTERED) {
            // The circle won't be animated ever
            return;
        }

        Object animatedValue = animator.getAnimatedValue();
        float value = (Float) animatedValue;

        if (displayMode == SpinnerMode.FADING) {
            // The spinner is animated as an alpha transition
            setProgress(value);
        } else {
            // The spinner is animated as offset change
            applyOffset((int) value);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        int width = getWidth() - paddingWidth;
        int height = getHeight() - paddingHeight;

        int x = getPaddingLeft() + (width - spinnerSize) / 2;
        int y;

        if (displayMode == SpinnerMode.CENTERED) {
            // The circle is always centered
            y = getPaddingTop() + (height - spinnerSize) / 2;
        } else {
            // Outside CENTERED the top follows yOffset, matching the shifts made by updateBounds.
            y = getPaddingTop() + yOffset;
        }

        bounds.set(x, y, x + spinnerSize, y + spinnerSize);
        innerBounds.set(bounds);
        float diameter = (1f - innerRatio) * spinnerSize;
        // Example: spinnerSize 48 and innerRatio 0.525 inset each side by 0.475 × 48 / 2 = 11.4,
        // leaving an inner circle 25.2 wide; the stroke width is 48 × 0.0625 = 3.
        innerBounds.inset(diameter / 2f, diameter / 2f);

        paint.setStrokeWidth(spinnerSize * strokeRatio);
    }

    /**
     * Always returns an EXACTLY spec: the parent's exact size unchanged, the wanted size capped by
     * an AT_MOST limit, or the wanted size when unspecified. Example: AT_MOST 30 with size 56
     * gives EXACTLY 30.
     */
    private static int resolveExactSpec(int measureSpec, int size) {
        int mode = MeasureSpec.getMode(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return measureSpec;
        } else {
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(MeasureSpec.getSize(measureSpec), size);
            }

            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size on each axis is the spinner diameter plus that axis's padding.
        int width = spinnerSize + getPaddingLeft() + getPaddingRight();
        int height = spinnerSize + getPaddingTop() + getPaddingBottom();
        super.onMeasure(
                resolveExactSpec(widthMeasureSpec, width),
                resolveExactSpec(heightMeasureSpec, height)
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // The time delta is taken on each visible frame, even when not spinning, so a spin starts
        // from a fresh time.
        long timeDelta = currentTime - lastFrameTime;
        lastFrameTime = currentTime;

        if (showBackgroundRing) {
            // Draw the background ring
            paint.setColor(outerRingColor);
            float radius = spinnerSize / 2f;
            canvas.drawCircle(bounds.left + radius, bounds.top + radius, radius, paint);
            // At this point, we use radius to draw the inner
            bounds.inset(1, 1);
            radius -= 1;
            paint.setColor(innerRingColor);
            canvas.drawCircle(bounds.left + radius, bounds.top + radius, radius, paint);
            bounds.inset(-1, -1);
        }

        if (spinning) {
            // Rotation turns 0.18 revolutions per second (64.8 degrees), and phase advances 0.72
            // cycles per second.
            rotation += timeDelta * 0.18f * 360f / 1000f;
            rotation %= 360;
            phase += timeDelta * 0.72f / 1000f;
            phase %= 1;

            // Folds phase into a triangle wave from 0 to 2, rising over the first half cycle and
            // falling over the second.
            float animationRatio = phase * 2f;
            if (animationRatio > 1) {
                animationRatio = 2 - animationRatio;
            }
            animationRatio *= 2f;
            // Apply easing
            if (animationRatio < 1) {
                // Cubic ease-in-out mapping 0 to 2 onto 0 to 1. Example: phase 0.25 gives 1, which
                // eases to 0.5.
                animationRatio *= 0.5f * animationRatio * animationRatio;
            } else {
                animationRatio -= 2;
                animationRatio =
                        0.5f * (animationRatio * animationRatio * animationRatio + 2);
            }

            // The sweep runs from 18 to 270 degrees; the phase 0.25 example gives (0.05 + 0.35) ×
            // 360 = 144.
            float sweepAngle = (0.05f + animationRatio * 0.7f) * 360f;

            float arcStart;
            // In the first half the start moves ahead with phase while the sweep grows; in the
            // second half the start is placed so the arc end sits at rotation plus up to 18
            // degrees while the sweep shrinks.
            if (phase <= 0.5f) {
                arcStart = rotation + phase * 90f * 2f;
                arcStart %= 360;
            } else {
                float offset = (phase - 0.5f) * 2f * 18f;
                arcStart = offset + rotation - sweepAngle + 360;
                arcStart %= 360;
            }

            drawFill(canvas);
            drawBackground(canvas);
            drawArc(canvas, arcStart, sweepAngle);

            // The retracting arrow is drawn only while pullAnimator runs, its value falling from 1
            // to 0.
            if (pullAnimator != null && pullAnimator.isRunning()) {
                drawArrow(canvas, (Float) pullAnimator.getAnimatedValue());
            }

            if (isTracking) {
                PullState tracker = trackHelper;
                float currentRotation = rotation;
                float currentPhase = phase;

                // Has the rotation reached the arc offset?
                boolean rotationReached;
                // Rotation counts as reached when PullState.isNear accepts it against arcOffset
                // with 18, or when it lies between the recorded start and arcOffset; 360 is added
                // to both when rotation has wrapped below the start.
                if (PullState.isNear(tracker.owner.arcOffset, currentRotation, 18f)) {
                    rotationReached = true;
                } else {
                    float end = tracker.owner.arcOffset;
                    float value;
                    if (currentRotation < tracker.startRotation) {
                        value = currentRotation + 360f;
                        end += 360f;
                    } else {
                        value = currentRotation;
                    }
                    rotationReached = PullState.isBetween(tracker.startRotation, value, end);
                }

                // Has the phase reached the threshold?
                boolean phaseReached = PullState.isNear(tracker.owner.phaseThreshold, currentPhase, 0.05f)
                        || PullState.isBetween(tracker.startPhase, currentPhase,
                                tracker.owner.phaseThreshold);

                boolean populate;
                // A check whose option flag is off always passes.
                if ((rotationReached || !tracker.options.checkRotation)
                        && (phaseReached || !tracker.options.checkPhase)) {
                    // inTarget latches so that each entry into the target counts one cycle, and
                    // the start is re-recorded on every other frame. When remainingCycles reaches
                    // 0, the tracker resets and the pull ends.
                    if (!tracker.inTarget) {
                        tracker.remainingCycles--;
                        tracker.inTarget = true;
                        populate = tracker.remainingCycles == 0;
                        if (populate) {
                            tracker.reset();
                        }
                    } else {
                        tracker.setStart(currentRotation, currentPhase);
                        populate = false;
                    }
                } else {
                    tracker.inTarget = false;
                    tracker.setStart(currentRotation, currentPhase);
                    populate = false;
                }

                if (populate) {
                    // Finish the pull and return to idle
                    setState(3);
                    setState(0);
                }
            }

            // While spinning, each frame invalidates so the next one is drawn.
            invalidate();
        } else {
            // The static arc follows the pull: rotation runs from 240 + arcOffset at progress 0 to
            // 360 + arcOffset at 1.
            rotation = computeRotation(progress);

            // Alpha stays at half up to progress 0.875 and rises to full at 1; for example, 0.9
            // gives 4 × 0.15 = 0.6, an alpha of 153.
            double alphaFactor = Math.max(0.5, 4.0 * (getClampedProgress() - 0.75));

            int alpha = (int) (255.0 * alphaFactor);
            int index = 0;

            if (alpha < 255) {
                // An offscreen layer is used only when the drawing is translucent, and its index
                // is restored after drawing.
                index = canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            }

            drawFill(canvas);
            drawBackground(canvas);
            float arcSweep = sweepRatio * 360f;
            // The arc ends at rotation, where drawArrow places the head; with sweepRatio 0.75 it
            // covers 270 degrees.
            float arcStart = (float) ((rotation + 360 - arcSweep) % 360.0);
            drawArc(canvas, arcStart, arcSweep);
            drawArrow(canvas, getClampedProgress());

            if (index > 0) {
                canvas.restoreToCount(index);
            }
        }
    }

    /** Returns progress value, limited to at most 1. */
    private float getClampedProgress() {
        // Progress can exceed 1 during a pull, so alpha, the arrow and the fading alpha use this
        // capped value.
        return Math.min(1, progress);
    }

    private void drawArc(Canvas canvas, float startingAngle, float sweepAngle) {
        if (sweepAngle != 0) {
            paint.setColor(arcColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(innerBounds, startingAngle, sweepAngle, false, paint);
            // FILL is restored so later fills such as the arrow and ring circles are not stroked.
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private float computeRotation(float progress) {
        return 240f + arcOffset + 120f * progress;
    }

    private void drawFill(Canvas canvas) {
        if (fillColor != 0) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(innerBounds, paint);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.STROKE);
            // The start angle doesn't matter here since we draw a full circle around
            canvas.drawArc(innerBounds, 0, 360, false, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawArrow(Canvas canvas, float arrowScale) {
        if (!showArrow) {
            return;
        }

        float strokeSize = strokeRatio * spinnerSize;
        int count = canvas.save();
        // Draw at the center of the View
        canvas.translate(bounds.left + spinnerSize / 2f, bounds.top + spinnerSize / 2f);
        // Drawing takes place in a frame centred on the spinner and rotated by rotation, so the
        // arrow sits on the arc radius at that angle; save and restoreToCount undo both
        // transforms.
        canvas.rotate(rotation);

        float arrowSize = strokeSize * (3f * arrowScale);
        float arrowOffset = innerBounds.width() / 2f;
        arrowPath.rewind();
        // Example: stroke 3 and scale 1 give arrowSize 9, a base from radius - 4.5 to radius + 4.5
        // just above the axis and a tip 6.03 below it; scale 0 collapses the triangle.
        arrowPath.moveTo(arrowOffset - arrowSize / 2f, -1);
        arrowPath.lineTo(arrowOffset + arrowSize / 2f, -1);
        arrowPath.lineTo(arrowOffset, 0.67f * arrowSize);
        arrowPath.close();

        paint.setColor(arcColor);
        canvas.drawPath(arrowPath, paint);
        canvas.restoreToCount(count);
    }
}
