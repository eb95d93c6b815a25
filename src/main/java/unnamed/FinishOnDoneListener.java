/*
 * Finishes the activity when the animation ends, first removing itself from that animation so it
 * fires only once.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FinishOnDoneListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        owner.finish();
    }

    final BrowserActivity owner;

    FinishOnDoneListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
