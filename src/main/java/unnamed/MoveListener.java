/*
 * Runs a MoveAnimator's shared end action when a row's slide back into place ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class MoveListener extends AnimatorListenerAdapter {
    final Runnable endAction;
    final MoveAnimator owner;

    MoveListener(MoveAnimator moveAnimator, Runnable runnable) {
        this.owner = moveAnimator;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.endAction.run();
    }
}
