/*
 * Shows the bottom toolbar content as its animation starts and redraws the grid when it stops.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class ToolbarViewListener implements Animator.AnimatorListener {
    final ToolbarOverlay owner;
    final View view;

    ToolbarViewListener(ToolbarOverlay overlay, View view) {
        this.owner = overlay;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The view is made visible at the start so the show animation can be seen.
        view.setVisibility(View.VISIBLE);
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
        // Cancelling also redraws, just as a normal end does.
        owner.gridView.invalidate();
    }
}
