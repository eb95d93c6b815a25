package unnamed;

/**
 * Decelerating scroll curve for SmoothScroller. The anchor is the start velocity in pixels per
 * millisecond, which falls at a constant rate set by tension until the scroll stops: a higher
 * tension stops sooner. Distances are signed; the deceleration always works against the velocity.
 */
final class SplineCurve implements ScrollCurve {
    /** Deceleration in pixels per millisecond squared for each unit of tension. */
    private static final float DECELERATION_PER_TENSION = 1.0f / 5000.0f;

    float tension = 50.0f;

    private float deceleration() {
        return tension * DECELERATION_PER_TENSION;
    }

    /**
     * The time in milliseconds until the velocity reaches 0.
     */
    @Override
    public final float toProgress(float velocity) {
        return Math.abs(velocity) / deceleration();
    }

    /**
     * The distance covered after the given time, capped at the stopping time.
     */
    @Override
    public final float interpolate(float velocity, float time) {
        float t = Math.min(time, toProgress(velocity));
        float distance = Math.abs(velocity) * t - deceleration() * t * t / 2.0f;
        return Math.signum(velocity) * distance;
    }

    /**
     * The start velocity that stops after exactly the given distance.
     */
    @Override
    public final float fromProgress(float distance) {
        return Math.signum(distance) * (float) Math.sqrt(2.0f * deceleration() * Math.abs(distance));
    }
}
