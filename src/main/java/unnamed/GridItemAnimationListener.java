package unnamed;

/**
 * Requests a grid layout when the tracked move animation ends or is cancelled.
 */
final class GridItemAnimationListener implements AnimationCallbacks {
    final GridDataObserver owner;

    GridItemAnimationListener(GridDataObserver obs) {
        this.owner = obs;
    }

    @Override
    public final void onAnimationStart(AnimationEvent animation) {
    }

    @Override
    public final void onAnimationRepeat(AnimationEvent animation) {
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        owner.gridView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(AnimationEvent animation) {
        onAnimationEnd(animation);
    }
}
