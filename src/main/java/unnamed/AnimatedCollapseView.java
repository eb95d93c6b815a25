package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * AnimatedCollapseView animates the collapse/expand of a view.
 *
 * <p>To use this class you call {@link #setup(android.view.View, int, int, int) setup} to
 * initialize the helper and then call {@link #setExpanded(boolean)} as necessary.
 *
 * <p>Subclasses should call {@link #getCurrentValue()} or {@link #getProgress()} to get the
 * animated values.
 */
public class AnimatedCollapseView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * The view that this instance is operating on
     */
    protected View view;

    /**
     * The current expanded/collapsed state
     */
    protected boolean expanded;

    /**
     * The (pixel) value for a collapsed view
     */
    protected int collapsedValue;

    /**
     * The (pixel) value for an expanded view
     */
    protected int expandedValue;

    /**
     * The animated value that is start point for the current animation
     */
    protected int startValue;

    /**
     * The duration of the animation
     */
    protected int duration;

    /**
     * The animation instance.
     */
    protected ValueAnimator animator;

    /**
     * Setups this object with the view on which collapsed/expand animations will be done and
     * other parameters.
     *
     * @param view the view
     * @param duration the animation duration
     * @param collapsedH the value of the view when collapsed
     * @param expandedH the value of the view when expanded
     */
    public final void setup(View view, int duration, int collapsedH, int expandedH) {
        // Must run before setExpanded, which uses the view. Since expanded starts false, the
        // helper begins in the collapsed state.
        this.view = view;
        this.collapsedValue = collapsedH;
        this.expandedValue = expandedH;
        this.duration = duration;
    }

    /**
     * Sets whether to expand or collapse the view.
     *
     * <p>Calling this performs an animated collapse/expand.
     *
     * @param expanded if true the view will be animated to its expanded state, if false
     * the view will be animated to its collapsed state
     */
    public final void setExpanded(boolean expanded) {
        // Asking for the current state does nothing, so a running animation is left alone.
        if (expanded == this.expanded) return;
        // Read before flipping expanded so a reversal mid-animation starts from the in-between
        // value, not from a fully collapsed or expanded one.
        this.startValue = getCurrentValue();
        this.expanded = expanded;
        this.view.requestLayout();
        if (this.animator != null) {
            this.animator.end();
        }
        // The animator only drives a 0..1 fraction; getCurrentValue maps it onto
        // startValue..target.
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setInterpolator(Interpolators.COLLAPSE_EXPAND);
        this.animator.setDuration(this.duration);
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.start();
    }

    /**
     * Cancels an animation in progress.
     */
    public final void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Ends an animation in progress at once, in the state it was heading for.
     */
    public final void finishTransition() {
        if (this.animator != null) {
            this.animator.end();
        }
    }

    /**
     * @return true if an animation is in progress
     */
    public final boolean isAnimating() {
        // An animator that is pending still counts as in progress.
        return this.animator != null && (this.animator.isRunning() || this.animator.isStarted());
    }

    /**
     * Returns the current animated value of the view.
     *
     * <p>If an animation isn't in progress this is expected to return the expanded value if
     * the view is expanded, or the collapsed value if it's collapsed.
     *
     * <p>If an animation is in progress this is expected to return the in-between value for the
     * current animation frame.
     *
     * @return the current animated value of the view
     */
    public final int getCurrentValue() {
        int result = this.expanded ? this.expandedValue : this.collapsedValue;
        if (isAnimating()) {
            float fraction = this.animator.getAnimatedFraction();
            // Example: start 100, target 300, fraction 0.25 gives round(0.25 * 200 + 100) = 150.
            result = Math.round(fraction * (result - this.startValue) + this.startValue);
        }
        return result;
    }

    /**
     * Returns the value when the view is fully expanded
     * @return the value when the view is fully expanded
     */
    public final int getExpandedValue() {
        return this.expandedValue;
    }

    /**
     * @return the current animation progress, in range [0.0, 1.0].
     */
    public final float getProgress() {
        // Example: collapsed 0, expanded 200, current 150 gives 0.75. Equal collapsed and expanded
        // values make the divisor zero.
        return (getCurrentValue() - this.collapsedValue) / (float)(this.expandedValue - this.collapsedValue);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A layout pass is requested on every frame so that code reading getCurrentValue during
        // layout sees the new value.
        this.view.requestLayout();
    }

    @Override
    public final void onAnimationStart(Animator event) {
        // Shown at the start so an expand from GONE is visible while it grows.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator event) {
        // Only a finished collapse hides the view; a cancelled one leaves it visible.
        if (!this.expanded) {
            this.view.setVisibility(View.GONE);
        }
        // Clearing the animator makes getCurrentValue return the plain target value.
        this.animator = null;
    }

    @Override
    public final void onAnimationCancel(Animator event) {
        this.animator = null;
    }

    @Override
    public final void onAnimationRepeat(Animator event) {
        // Not used
    }
}
