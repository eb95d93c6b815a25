/*
 * Runs a BookmarkAnimator end action after a row's fade-out, calling the base fade listener's end
 * handling first so the counter drops only after that.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class BookmarkFadeOutListener extends ViewFadeListener {
    final Runnable endAction;
    final FadeAnimator owner;

    BookmarkFadeOutListener(FadeAnimator fadeAnimator, View view, Runnable runnable) {
        super(view);
        this.owner = fadeAnimator;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation, int progress) {
        super.onAnimationEnd(animation, progress);
        this.endAction.run();
    }
}
