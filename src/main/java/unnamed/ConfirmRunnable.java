/*
 * Posted by DownloadFragment.showWhenReady to confirm the download with overwrite allowed, without
 * a button press.
 */
package unnamed;

final class ConfirmRunnable implements Runnable {
    final DownloadFragment fragment;

    ConfirmRunnable(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.confirm(true);
    }
}
