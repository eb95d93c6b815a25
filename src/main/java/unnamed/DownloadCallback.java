/*
 * Passes platform download events into an ObmlDownload. Size, final URL and MIME type are stored
 * on it, and completion and errors become status changes or go to its retry logic.
 */
package unnamed;

final class DownloadCallback implements DownloadListener {
    final ObmlDownload download;

    DownloadCallback(ObmlDownload download) {
        this.download = download;
    }

    @Override
    public final void onFileInfo(OperaFile file) {
        //no op
    }

    @Override
    public final void onSize(long size) {
        download.totalBytes = size;
        download.onSizeKnown();
    }

    @Override
    public final void onFinalUrl(String finalUrl) {
        download.finalUrl = finalUrl;
    }

    @Override
    public final void onMimeType(String mimeType) {
        download.mimeType = mimeType;
    }

    @Override
    public final void onComplete(long totalBytes) {
        // Clears the retry state the same way onSaveUrlComplete does before finishing.
        download.checkingUrl = false;
        download.urlChecked = false;
        download.pendingError = null;
        download.finish(totalBytes);
    }

    @Override
    public final void onError(DownloadError errorCode, String errorMessage) {
        // A null code means the transfer stopped without an error, so the download is paused
        // rather than failed.
        if (errorCode == null) {
            download.setStatus(TaskStatus.PAUSED, null, null);
            return;
        }

        if (errorCode == DownloadError.INTERRUPTED) {
            return;
        }

        // A retryable error goes to the retry logic only when the idle monitor reports the device
        // as not idle; otherwise the download fails.
        if (errorCode.retryable && !AppServices.getIdleStateMonitor().idle) {
            download.handleError(errorCode, errorMessage);
            return;
        }

        download.setStatus(TaskStatus.FAILED, errorCode, errorMessage);
    }
}
