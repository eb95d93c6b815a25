/*
 * One-shot end hook for a LoadingFragment animation: it removes itself from the view's animator,
 * then runs the given callback.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

final class RunOnAnimationEndListener extends AnimatorListenerAdapter {
    final LoadingFragment owner;
    final ViewPropertyAnimator animator;
    final Runnable callback;

    RunOnAnimationEndListener(LoadingFragment fragment, ViewPropertyAnimator animator1, Runnable runnable) {
        owner = fragment;
        animator = animator1;
        callback = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        // Detaching first lets the callback start a new animation on the same animator with its
        // own listener.
        animator.setListener((Animator.AnimatorListener) null);
        callback.run();
    }
}
