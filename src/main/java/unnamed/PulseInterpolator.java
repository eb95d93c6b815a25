package unnamed;

import android.view.animation.Interpolator;

import com.opera.android.PulsatingLoadingView;

/**
 * Drives one beat of the loading view's pulse: the value rises from 0 to 1 in the first half of
 * the beat and falls back in the second, easing at both ends, so a repeating animation breathes
 * instead of jumping back at each repeat. Once the view is hidden the value stays at 1.
 */
public final class PulseInterpolator implements Interpolator {
    private final PulsatingLoadingView view;

    public PulseInterpolator(PulsatingLoadingView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        if (!view.shown) {
            return 1f;
        }
        float half = input < 0.5f ? input * 2f : (1f - input) * 2f;
        // Ease in and out: cos runs from 1 to -1 over half 0..1.
        return (float) ((1.0 - Math.cos(half * Math.PI)) / 2.0);
    }
}
