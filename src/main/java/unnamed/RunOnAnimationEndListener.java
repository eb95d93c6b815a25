package unnamed;

final class RunOnAnimationEndListener extends AnimationListenerBase {
    final LoadingFragment owner;
    final PropertyAnimator animator;
    final Runnable callback;

    RunOnAnimationEndListener(LoadingFragment fragment, PropertyAnimator animator1, Runnable runnable) {
        owner = fragment;
        animator = animator1;
        callback = runnable;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent event) {
        // Detaches itself before running the callback, so a listener the callback attaches to the
        // same animator is not cleared.
        animator.setListener((AnimationCallback) null);
        callback.run();
    }
}
