package unnamed;

import android.view.animation.Interpolator;

public final
class InterpolatedAnimator {

    private final TimedValue animation = new TimedValue();
    private Interpolator interpolator;
    private float startValue;
    private float targetValue;
    private float currentValue;

    /**
     * Sets the current value.
     * 
     * @param value the new current value.
     * @see #getCurrentValue()
     */
    public synchronized void setCurrentValue(float value) {
        currentValue = value;
        // Stops any running animation, so update leaves the new value alone.
        finish();
    }
    /**
     * Sets the target value. Animates between the current value and the specified
     * value.
     * 
     * @param value
     *      the target value.
     */
    public synchronized void setTargetValue(float value) {
        // With no duration, the value jumps straight to the target.
        if (animation.duration == 0.0f) {
            setCurrentValue(value);
            return;
        }

        // A running animation toward the same target, within 1e-5, is not restarted.
        if (!isFinished() && Math.abs(targetValue - value) < 1.0E-5f) {
            return;
        }
        // No animation starts when an idle value already equals the target.
        if (isFinished() && Math.abs(value - currentValue) < 1.0E-5f) {
            return;
        }

        // Reset the animation to use the new target value.
        animation.reset();
        // Starts from the current value, so retargeting mid-animation continues from where the
        // value is now.
        startValue = currentValue;
        targetValue = value;
    }
    public synchronized void setDuration(float duration) {
        animation.duration = duration;
    }
    public synchronized void setDelay(float delay) {
        animation.delay = delay;
    }
    /**
     * Sets the interpolator that controls the animation. Use <code>null</code> for
     * a linear animation.
     * 
     * @param interpolator the new interpolator.
     */
    public synchronized void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Indicates whether the animation has finished.
     * 
     * @return <code>true</code> if the animation is not running.
     */
    public synchronized boolean isFinished() {
        return animation.isFinished();
    }
    /**
     * Returns the current value.
     * 
     * @return the current value.
     */
    public synchronized float getCurrentValue() {
        return currentValue;
    }
    /**
     * Ends the animation.
     */
    private synchronized void finish() {
        animation.running = false;
    }
    public synchronized void update() {
        // The value changes only while the animation runs, and only when update is called.
        if (!animation.isFinished()) {
            animation.advance();
            float progress = animation.getProgress();
            float progress2 = (interpolator != null) ? interpolator.getInterpolation(progress)
             : progress;
            // For example, start 10, target 20 and linear progress 0.25 give 12.5.
            currentValue = startValue + (progress2 * (targetValue - startValue));
        }
    }
    
}
