/*
 * Posted by MainThreadCallback.onLocationChanged off the main thread; when run, it passes the new
 * location to the delegate.
 */
package unnamed;

final class ReportLocationRunnable implements Runnable {
    final MainThreadCallback outer;
    final OperaFile selection;

    ReportLocationRunnable(MainThreadCallback outer, OperaFile selection) {
        this.outer = outer;
        this.selection = selection;
    }

    @Override
    public void run() {
        outer.delegate.onLocationChanged(selection);
    }
}
