/*
 * When the dimmer's animation ends, currentAnimator is cleared first, so
 * Dimmer.onAnimationFinished already sees no running animator.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.Dimmer;

public final class DimmerHideListener extends AnimatorListenerAdapter {
    final Dimmer dimmer;

    public DimmerHideListener(Dimmer dimmer) {
        this.dimmer = dimmer;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        dimmer.currentAnimator = null;
        Dimmer.onAnimationFinished(dimmer);
    }
}
