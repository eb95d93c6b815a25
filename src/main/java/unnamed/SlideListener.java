/*
 * Clears a slid row's translation when its animation ends and then runs the shared end action, so
 * the row is back at its layout position before any completion callback runs.
 */
package unnamed;

import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideListener extends AnimatorListenerAdapter {
    final Runnable endAction;
    final FrameLayout layout;
    final SlideAnimator owner;

    SlideListener(SlideAnimator slideAnimator, FrameLayout frameLayout, Runnable runnable) {
        this.owner = slideAnimator;
        this.layout = frameLayout;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AndroidUtils.setViewTranslationX(this.layout, 0.0f);
        AndroidUtils.setViewTranslationY(this.layout, 0.0f);
        this.endAction.run();
    }
}
