/*
 * Posted by MainThreadCallback.onProgress off the main thread; when run, it passes the progress
 * value to the delegate.
 */
package unnamed;

final class ReportProgressRunnable implements Runnable {
    final MainThreadCallback outer;
    final long value;

    ReportProgressRunnable(MainThreadCallback outer, long value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void run() {
        outer.delegate.onProgress(value);
    }
}
