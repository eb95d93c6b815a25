/*
 * Wraps a DownloadProgressListener so that every callback reaches the delegate on the main thread.
 * Each method calls the delegate directly when already on the main thread. Otherwise it posts a
 * runnable carrying the arguments to a Handler on the main looper, which calls the delegate later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

final class MainThreadCallback implements DownloadProgressListener {
    final DownloadProgressListener delegate;

    /**
     * Bound to the main looper, so posted runnables run on the main thread in the order they were
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /* package */ MainThreadCallback(DownloadProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLocationChanged(OperaFile location) {
        if (MainThread.isMainThread()) {
            delegate.onLocationChanged(location);
        } else {
            // The call returns before the delegate runs, so the background caller does not wait
            // for the UI.
            handler.post(new ReportLocationRunnable(this, location));
        }
    }

    @Override
    public void onProgress(long progress) {
        if (MainThread.isMainThread()) {
            delegate.onProgress(progress);
        } else {
            handler.post(new ReportProgressRunnable(this, progress));
        }
    }

    @Override
    public void onError(DownloadError uiState, String desc) {
        if (!MainThread.isMainThread()) {
            handler.post(new ReportStatusRunnable(this, uiState, desc));
        } else {
            delegate.onError(uiState, desc);
        }
    }

    @Override
    public void onSizeKnown(long length) {
        if (!MainThread.isMainThread()) {
            handler.post(new ReportSizeRunnable(this, length));
        } else {
            delegate.onSizeKnown(length);
        }
    }

    @Override
    public void onETag(String eTag) {
        if (!MainThread.isMainThread()) {
            handler.post(new ReportETagRunnable(this, eTag));
        } else {
            delegate.onETag(eTag);
        }
    }

    @Override
    public void onLastModified(String lastModified) {
        if (!MainThread.isMainThread()) {
            handler.post(new ReportLastModifiedRunnable(this, lastModified));
        } else {
            delegate.onLastModified(lastModified);
        }
    }
}
