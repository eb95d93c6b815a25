/*
 * Runs a callback when an animation ends. It is attached to a fresh ValueAnimator in
 * TextChangeAnimListener, so it never detaches itself.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class RunnableEndListener extends AnimatorListenerAdapter {
    final WaveProgressFragment owner;
    final Runnable callback;

    RunnableEndListener(WaveProgressFragment fragment, Runnable runnable) {
        owner = fragment;
        callback = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        callback.run();
    }
}
