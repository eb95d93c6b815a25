package unnamed;

/**
 * Runs when the native library could not be unpacked (flag 4096): marks the failure, then shows
 * the error only while the wave view still exists.
 */
final class DeferredFinisher implements Runnable {
    final LoadingFragment owner;

    DeferredFinisher(LoadingFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        LoadingFragment.setDecompressFailed(owner);
        if (owner.waveView != null) {
            owner.showError();
        }
    }
}
