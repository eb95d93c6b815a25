package unnamed;

import android.view.View;

/**
 * Fires one second after setup if preparation is unfinished. It stops waiting for preparation, so
 * the download is confirmed with what is known, and shows the view.
 */
final class TimeoutRunnable implements Runnable {
    final DownloadFragment fragment;
    final View anchorView;

    TimeoutRunnable(DownloadFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        fragment.timeoutRunnable = null;
        fragment.download.cancelPreparing();
        fragment.showWhenReady(anchorView);
    }
}
