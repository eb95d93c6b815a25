package unnamed;

final class ExpandListener extends btj {
    final Runnable endAction;
    final ExpandAnimator owner;

    ExpandListener(ExpandAnimator expandAnimator, Runnable runnable) {
        this.owner = expandAnimator;
        this.endAction = runnable;
    }

    @Override
    public final void a(bsx animation) {
        // The superclass end handling runs first, then one countdown step.
        super.a(animation);
        this.endAction.run();
    }
}
