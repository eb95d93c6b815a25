/*
 * Requests a grid layout when the first move animation from GridDataObserver ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

final class GridItemAnimationListener implements Animator.AnimatorListener {
    final GridDataObserver owner;

    GridItemAnimationListener(GridDataObserver obs) {
        this.owner = obs;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.gridView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled animation still requests layout, so views settle in their final places.
        onAnimationEnd(animation);
    }
}
