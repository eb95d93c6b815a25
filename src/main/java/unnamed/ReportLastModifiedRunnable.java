/*
 * Posted by MainThreadCallback.onLastModified off the main thread; when run, it passes the
 * Last-Modified value to the delegate.
 */
package unnamed;

final class ReportLastModifiedRunnable implements Runnable {
    final MainThreadCallback outer;
    final String lastModified;

    ReportLastModifiedRunnable(MainThreadCallback outer, String lastModified) {
        this.outer = outer;
        this.lastModified = lastModified;
    }

    @Override
    public void run() {
        outer.delegate.onLastModified(lastModified);
    }
}
