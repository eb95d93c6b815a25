/*
 * Runs when a LoadingFragment animation ends: it detaches itself from the animator, then resets
 * the title view to the hint text, invisible but enabled, so it can be shown again later.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

final class ErrorHintHideListener extends AnimatorListenerAdapter {
    final LoadingFragment owner;
    final ViewPropertyAnimator animator;

    ErrorHintHideListener(LoadingFragment fragment, ViewPropertyAnimator animator1) {
        owner = fragment;
        animator = animator1;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        // Clearing the listener first keeps this reset from running again on a later animation of
        // the same view.
        animator.setListener((Animator.AnimatorListener) null);
        owner.titleView.setText(owner.getResources().getString(R.string.auton_hint));
        owner.titleView.setVisibility(View.INVISIBLE);
        owner.titleView.setEnabled(true);
    }
}
