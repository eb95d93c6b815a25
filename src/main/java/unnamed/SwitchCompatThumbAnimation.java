/*
 * Animation that moves a SwitchCompat thumb linearly between two positions by setting the thumb
 * position on every frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.opera.android.custom_views.compat.SwitchCompat;

/**
 * Animation that moves a {@link SwitchCompat} from a start value
 * to an end value.
 */
public final class SwitchCompatThumbAnimation
        extends Animation {

    final SwitchCompat switchCompat;
    final float startValue;
    final float endValue;
    final float delta;

    public SwitchCompatThumbAnimation(SwitchCompat switchCompat,
                                      float startValue,
                                      float endValue,
                                      byte flag) {
        // The byte argument is ignored; it only selects this public constructor.
        this(switchCompat, startValue, endValue);
    }

    private SwitchCompatThumbAnimation(SwitchCompat switchCompat,
                                       float startValue,
                                       float endValue) {
        this.switchCompat = switchCompat;
        this.startValue = startValue;
        this.endValue = endValue;
        // delta is stored once, so each frame computes start + delta * t; for example, from 0 to 1
        // at t 0.25 gives 0.25, and from 1 to 0 at t 0.25 gives 0.75.
        this.delta = endValue - startValue;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwitchCompat.setThumbPosition(switchCompat, startValue + delta * interpolatedTime);
    }
}
