package unnamed;

final class RunnableEndListener extends AnimationListenerBase {
    final WaveProgressFragment owner;
    final Runnable callback;

    RunnableEndListener(WaveProgressFragment fragment, Runnable runnable) {
        owner = fragment;
        callback = runnable;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent event) {
        // Runs the callback when the animation ends. It does not detach itself from the animator.
        callback.run();
    }
}
