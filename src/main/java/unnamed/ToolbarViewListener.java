package unnamed;

import android.view.View;

/**
 * Shows the bottom view when its animation starts, and invalidates the grid when it ends or is
 * cancelled.
 */
final class ToolbarViewListener implements AnimationCallbacks {
    final ToolbarOverlay owner;
    final View view;

    ToolbarViewListener(ToolbarOverlay overlay, View view) {
        this.owner = overlay;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(AnimationEvent animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(AnimationEvent animation) {
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        owner.gridView.invalidate();
    }

    @Override
    public final void onAnimationCancel(AnimationEvent animation) {
        owner.gridView.invalidate();
    }
}
