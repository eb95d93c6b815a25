package unnamed;

/**
 * Invalidates the grid when the title animation ends or is cancelled.
 */
final class TitleOverlayListener implements AnimationCallbacks {
    final TitleOverlay owner;

    TitleOverlayListener(TitleOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onAnimationStart(AnimationEvent animation) {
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
