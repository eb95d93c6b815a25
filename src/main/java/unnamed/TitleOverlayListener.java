/*
 * Invalidates the grid when the title show animation ends or is cancelled, so it redraws the final
 * state.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

final class TitleOverlayListener implements Animator.AnimatorListener {
    final TitleOverlay owner;

    TitleOverlayListener(TitleOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.gridView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        owner.gridView.invalidate();
    }
}
