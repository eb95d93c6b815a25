package unnamed;

import android.view.View;

import com.opera.android.bar.ActionBar;

public final class ActionBarHideListener extends AnimationListenerAdapter {

    final ActionBar bar;
    final ValueAnimation animator;
    final AnimationUpdateListener updateListener;
    private boolean cancelled = false;

    public ActionBarHideListener(ActionBar bar, ValueAnimation animator, AnimationUpdateListener updateListener) {
        super();
        this.bar = bar;
        this.animator = animator;
        this.updateListener = updateListener;
    }

    @Override
    public void onAnimationCancel(AnimationEvent animation) {
        // Recorded so that a later end callback leaves the bar shown.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(AnimationEvent animation) {
        // Detaches itself and its update listener, and drops the update list once it is empty.
        this.animator.removeListener(this);
        if (this.animator.updateListeners != null) {
            this.animator.updateListeners.remove(updateListener);
            if (this.animator.updateListeners.size() == 0) {
                this.animator.updateListeners = null;
            }
        }

        // Only a hide that was not cancelled removes the scroll view and resets the translation to
        // 0.
        if (!cancelled) {
            View v = ActionBar.getScrollView(bar);
            v.setVisibility(View.GONE);
            AndroidUtils.setViewTranslationY(bar, 0);
        }
    }
}
