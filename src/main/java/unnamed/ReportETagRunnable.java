/*
 * Posted by MainThreadCallback.onETag; when run on the main looper, it passes the ETag to the
 * delegate.
 */
package unnamed;

final class ReportETagRunnable implements Runnable {
    final MainThreadCallback outer;
    final String eTag;

    ReportETagRunnable(MainThreadCallback outer, String eTag) {
        this.outer = outer;
        this.eTag = eTag;
    }

    @Override
    public void run() {
        outer.delegate.onETag(eTag);
    }
}
