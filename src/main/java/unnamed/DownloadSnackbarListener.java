package unnamed;

/**
 * The action of the "download finished" snackbar: it opens the file when some app can, and the
 * download list at that download otherwise.
 */
final class DownloadSnackbarListener implements SnackbarActionCallback {
    private final BrowserActivity activity;
    private final boolean canOpen;
    private final DownloadBase download;

    DownloadSnackbarListener(BrowserActivity activity, boolean canOpen, DownloadBase download) {
        this.activity = activity;
        this.canOpen = canOpen;
        this.download = download;
    }

    @Override
    public final void onAction() {
        if (this.canOpen) {
            DownloadManager.openDownload(this.download, this.activity);
        } else {
            this.activity.showDownloads(this.download);
        }
    }

    @Override
    public final boolean onDismissRequested() {
        return true;
    }
}
