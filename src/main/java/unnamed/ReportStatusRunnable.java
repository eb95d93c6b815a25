/*
 * Posted by MainThreadCallback.onError off the main thread; when run, it passes the error and its
 * description to the delegate's onError.
 */
package unnamed;

final class ReportStatusRunnable implements Runnable {
    final MainThreadCallback outer;
    final DownloadError state;
    final String message;

    ReportStatusRunnable(MainThreadCallback outer, DownloadError state, String message) {
        this.outer = outer;
        this.state = state;
        this.message = message;
    }

    @Override
    public void run() {
        outer.delegate.onError(state, message);
    }
}
