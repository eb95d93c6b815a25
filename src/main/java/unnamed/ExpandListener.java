/*
 * Runs an ExpandAnimator's shared end action when a row's resize animation ends, after the base
 * adapter's own end handling.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ExpandListener extends AnimatorListenerAdapter {
    final Runnable endAction;
    final ExpandAnimator owner;

    ExpandListener(ExpandAnimator expandAnimator, Runnable runnable) {
        this.owner = expandAnimator;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.endAction.run();
    }
}
