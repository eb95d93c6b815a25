package unnamed;

final class MoveListener extends btj {
    final Runnable endAction;
    final MoveAnimator owner;

    MoveListener(MoveAnimator moveAnimator, Runnable runnable) {
        this.owner = moveAnimator;
        this.endAction = runnable;
    }

    @Override
    public final void a(bsx animation) {
        this.endAction.run();
    }
}
