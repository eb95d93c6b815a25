package unnamed;

public final
class TimedValue {

    private float elapsed;
    public float duration;
    float delay;
    private long startTime;
    public boolean running;

    public final
    void reset() {
        // MIN_VALUE marks the timer as not started. The first advance while the clock is not
        // paused records the start time.
        startTime = Long.MIN_VALUE;
        elapsed = 0;
        running = true;
    }
    public final
    boolean isFinished() {
        return !running;
    }

    /**
     * Advances the timed value using {@link #delay}
     * 
     * @see #isFinished()
     */
    public final
    void advance() {
        if (!running) {
            return;
        }
        long curTime = AnimationClock.now();
        if (startTime == Long.MIN_VALUE) {
            if (AnimationClock.isPaused()) {
                return;
            }
            startTime = curTime;
        }
        // During the delay, elapsed is negative and getValue clamps it to 0. For example, start
        // 100, now 150 and delay 80 give elapsed -30 and value 0.
        elapsed = ((curTime - startTime) - delay);
        // Stops once the clamped value reaches the duration.
        if (getValue() == duration) {
            running = false;
        }
    }
    /**
     * Returns the current [0..duration] value of the timer.
     * 
     * @return the current value of the timer.
     */
    public final
    float getValue() {
        return IoUtils.clamp(elapsed, 0.0f, duration);
    }
    public final
    float getProgress() {
        // A zero duration counts as complete, which also avoids dividing by zero.
        return (duration == 0) ? 1 : (getValue() / duration);
    }

}
