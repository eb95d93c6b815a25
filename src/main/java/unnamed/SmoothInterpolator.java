/*
 * An easing curve for Android animations, shaped by factor, which is 0.7 unless one is given.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class SmoothInterpolator implements Interpolator {
    private float factor;

    public SmoothInterpolator() {
        super();
        this.factor = 0.7F;
    }

    public SmoothInterpolator(float factor) {
        super();
        this.factor = factor;
    }

    @Override
    public final float getInterpolation(float input) {
        // Traced with factor 0.7: input 0 gives 0, 0.5 gives about 0.845, and 1 gives 1.
        float output = (this.factor * input / (this.factor * 2.0F * input - this.factor - input + 1.0F) - 0.5F) * 2.0F;
        float sign = output < 0.0F ? -1.0F : 1.0F;
        float magnitude = Math.abs(output);
        return sign * (magnitude / (1.0F + magnitude * magnitude) / 0.5F) * 0.5F + 0.5F;
    }
}
