package unnamed;

/**
 * Clears pending timeouts first, then shows the error only while the wave view still exists.
 */
final class DeferredFinisher implements Runnable {
    final LoadingFragment owner;

    DeferredFinisher(LoadingFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        LoadingFragment.clearTimeouts(owner);
        if (owner.waveView != null) {
            owner.showError();
        }
    }
}
