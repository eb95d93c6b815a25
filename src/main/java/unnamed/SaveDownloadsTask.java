/*
 * Clears the pending flag, then writes all downloads.
 */
package unnamed;

final class SaveDownloadsTask implements Runnable {
    @Override
    public final void run() {
        MainThread.init();
        ObmlDownload.scheduled = false;
        ObmlDownload.saveDownloads();
    }
}
