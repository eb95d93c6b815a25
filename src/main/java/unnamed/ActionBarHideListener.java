/*
 * Cleans up after a hide animation of the action bar. When the animator ends, this listener and
 * the paired update listener detach themselves. Unless the run was cancelled, the bar's scroll
 * view is then set to GONE and the bar's translation goes back to 0.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.ActionBar;

public final class ActionBarHideListener extends AnimatorListenerAdapter {

    final ActionBar bar;
    final ValueAnimator animator;
    final ValueAnimator.AnimatorUpdateListener updateListener;
    /**
     * Set by onAnimationCancel. The animator still calls onAnimationEnd after a cancel, and this
     * flag keeps that end from hiding the view.
     */
    private boolean cancelled = false;

    public ActionBarHideListener(ActionBar bar, ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        super();
        this.bar = bar;
        this.animator = animator;
        this.updateListener = updateListener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaches itself and its update listener; removeUpdateListener drops the update list once
        // it is empty.
        this.animator.removeListener(this);
        this.animator.removeUpdateListener(updateListener);

        if (!cancelled) {
            View v = ActionBar.getScrollView(bar);
            v.setVisibility(View.GONE);
            AndroidUtils.setViewTranslationY(bar, 0);
        }
    }
}
