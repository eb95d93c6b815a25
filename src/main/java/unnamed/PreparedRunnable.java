/*
 * Runs on preparation: it clears the fragment's reference and shows the view unless the timeout
 * already did.
 */
package unnamed;

final class PreparedRunnable implements Runnable {
    final DownloadFragment fragment;

    PreparedRunnable(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showRunnable = null;
        fragment.cancelPendingShow(fragment.progressView);
    }
}
