/*
 * Posted by MainThreadCallback.onSizeKnown off the main thread; when run, it passes the size to
 * the delegate.
 */
package unnamed;

final class ReportSizeRunnable implements Runnable {
    final MainThreadCallback outer;
    final long size;

    ReportSizeRunnable(MainThreadCallback outer, long size) {
        this.outer = outer;
        this.size = size;
    }

    @Override
    public void run() {
        outer.delegate.onSizeKnown(size);
    }
}
