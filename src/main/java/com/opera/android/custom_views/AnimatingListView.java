package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.R;

import unnamed.AnimationResetRunnable;
import unnamed.Interpolators;
import unnamed.FloatValueListener;
import unnamed.HideAnimationListener;
import unnamed.IntegerValueListener;
import unnamed.ShowAnimationListener;

/**
 * A ListView that is used for custom list row animations.
 */
public class AnimatingListView extends FadingListView {

    /** The {@link ValueAnimator} powering current animation. */
    private ValueAnimator animator;

    /**
     * The item's index to start sliding from. -2 if not in slide mode.
     * Any list item occurring after that index will be slid along.
     */
    private int slideFromPosition = -2;

    /** The current vertical offset of the sliding items, in pixels. */
    private float slideOffset = 0F;

    /** The position of the highlighted item, or -1. Only used during removal animations. */
    private int highlightedPosition = -1;

    /** The alpha of the highlighted item. Only used during removal animations. */
    private int childAlpha = 255;

    /**
     * Scroll offset, in pixels, that the content is translated from while animating.
     * -1 if unused.
     */
    public int collapsePosition = -1;

    /** The height of a row in pixels.
     * @see #getScrollOffset()
     */
    public int rowHeight;

    /** Whether an animation is currently running. */
    public boolean animating;

    public final Runnable updateRunnable = new AnimationResetRunnable(this);

    /** Reusable rect for drawing. */
    private final RectF clipRect = new RectF();

    /** A paint for drawing a separator border when necessary. */
    private final Paint borderPaint = new Paint();

    public AnimatingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider_gray));
    }

    public AnimatingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider_gray));
    }

    public AnimatingListView(Context context) {
        super(context);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider_gray));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int restoreCount = 0;
        if (collapsePosition >= 0) {
            int scrollOffset = getScrollOffset();
            int delta = collapsePosition - scrollOffset;
            if (delta > 0) {
                // While animating, the content is drawn shifted up by the part of delta that has
                // not yet elapsed, and reaches its rest position when the fraction hits 1. For
                // example, collapsePosition 300 and scroll offset 100 give a delta of 200, so at
                // fraction 0.25 the shift is -150. This reads animator, so collapsePosition must
                // stay negative whenever animator is null.
                float diff = -delta * (1F - animator.getAnimatedFraction());
                restoreCount = canvas.save();
                canvas.translate(0F, diff);
            }
        }
        super.dispatchDraw(canvas);
        // canvas.save() never returns 0, so a restoreCount of 0 means nothing was saved and
        // nothing must be restored.
        if (restoreCount > 0) {
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int restoreCount = 0;
        // Every child needs a position tag set with setPositionTag and a show_divider tag set with
        // setShowDivider; a missing tag fails the unboxing here or below.
        int position = (Integer) child.getTag(R.id.position_tag);
        // Sliding takes precedence over highlighting. The -2 sentinel leaves -1 free as a slide
        // start, which slides every row including position 0.
        if (slideFromPosition > -2 && position > slideFromPosition) {
            restoreCount = canvas.save();
            // Translate the child up or down according to the stored slide offset.
            canvas.translate(0F, slideOffset);
        } else if (isHighlighted(child, position)) {
            // Highlight a child that'll soon be removed.
            clipRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            // The child is drawn into an offscreen layer limited to its own bounds, so childAlpha
            // (0 to 255) fades only that row.
            restoreCount = canvas.saveLayerAlpha(clipRect, childAlpha, Canvas.ALL_SAVE_FLAG);
        }
        boolean returnValue = super.drawChild(canvas, child, drawingTime);
        if ((Boolean) child.getTag(R.id.show_divider)) {
            final int borderWidth = getResources().getDimensionPixelSize(R.dimen.card_border_width);
            // The divider is a strip of card_border_width along the child's top edge. It is drawn
            // after the child so it lies on top, and before the restore so the slide translation
            // or the fade also applies to it.
            clipRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getTop() + borderWidth);
            canvas.drawRect(clipRect, borderPaint);
        }
        if (restoreCount > 0) {
            canvas.restoreToCount(restoreCount);
        }
        return returnValue;
    }

    /**
     * Returns the scroll offset of the list view, in pixels.
     */
    public final int getScrollOffset() {
        // This assumes every row is rowHeight tall. For example, first visible position 3,
        // rowHeight 50 and a first child top of -20 give 170.
        return getChildCount() > 0 ? getFirstVisiblePosition() * rowHeight -
                getChildAt(0).getTop() : 0;
    }

    public boolean isHighlighted(View child, int position) {
        return highlightedPosition >= 0 && position == highlightedPosition;
    }

    public static void setPositionTag(View child, int position) {
        child.setTag(R.id.position_tag, position);
    }

    public static void setShowDivider(View child, boolean use) {
        child.setTag(R.id.show_divider, use);
    }

    /**
     * Drops the current animator and returns null, for callers that need a value.
     */
    public static ValueAnimator clearAnimator(AnimatingListView focus) {
        focus.animator = null;
        return null;
    }

    public static void applySlideOffset(AnimatingListView focus, float value) {
        focus.setSlideOffset(value);
    }

    public static void applyChildAlpha(AnimatingListView focus, int alpha) {
        focus.setChildAlpha(alpha);
    }

    public static void clearHighlight(AnimatingListView focus) {
        focus.setHighlightedPosition(-1);
    }

    public static void resetSlidePosition(AnimatingListView focus) {
        focus.slideFromPosition = -2;
    }

    /**
     * The highlighted row's alpha runs from startAlpha to endAlpha over 150 ms, and endAction is
     * handed to the end listener.
     */
    public final void animateItemRemoval(int position, int startAlpha, int endAlpha,
                                         Runnable endAction) {
        // Highlight the item that is about to go away.
        setHighlightedPosition(position);
        setChildAlpha(startAlpha);
        // Set up an alpha animation for the highlighted item.
        animator = ValueAnimator.ofInt(new int[]{startAlpha, endAlpha});
        animator.addUpdateListener(new IntegerValueListener(this));
        animator.addListener(new ShowAnimationListener(this, endAction));
        animator.setInterpolator(Interpolators.accelerateDecelerate);
        animator.setDuration(150L);
        // Start it.
        animator.start();
    }

    /**
     * Children are invalidated only when the slide start changes. The start offset is applied
     * before the animation starts, so the first frame already uses it.
     */
    public final void animateSlideIn(int slideFrom, float slideFromOffset, float slideToOffset,
                                     Runnable endAction) {
        // Set which children will slide.
        if (slideFromPosition != slideFrom) {
            slideFromPosition = slideFrom;
            invalidate();
        }
        setSlideOffset(slideFromOffset);
        // Set up a slide in animation.
        animator = ValueAnimator.ofFloat(new float[]{slideFromOffset, slideToOffset});
        animator.addUpdateListener(new FloatValueListener(this));
        animator.addListener(new HideAnimationListener(this, endAction));
        animator.setInterpolator(Interpolators.accelerateDecelerate);
        animator.setDuration(200L);
        // Start it.
        animator.start();
    }

    private void setSlideOffset(float offset) {
        slideOffset = offset;
        invalidate();
    }

    private void setHighlightedPosition(int value) {
        // These setters skip invalidate() when the value is unchanged, to avoid redundant redraws
        // on repeated animation values.
        if (highlightedPosition != value) {
            highlightedPosition = value;
            invalidate();
        }
    }

    private void setChildAlpha(int alpha) {
        if (childAlpha != alpha) {
            childAlpha = alpha;
            invalidate();
        }
    }
}
