/*
 * Forwards each animated value to the dimmer as its dim alpha. The cast means the animator must
 * produce Integer values, or a ClassCastException follows.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.Dimmer;

public final class DimmerAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final Dimmer dimmer;

    public DimmerAlphaListener(Dimmer dimmer) {
        this.dimmer = dimmer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int alpha = ((Integer) animation.getAnimatedValue()).intValue();
        Dimmer.setDimAlpha(dimmer, alpha);
    }
}
