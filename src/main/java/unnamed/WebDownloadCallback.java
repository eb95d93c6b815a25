/*
 * Receives progress and state reports from a DownloadTask and writes them into its WebDownload,
 * scheduling a save for each change that is stored.
 */
package unnamed;

import android.text.TextUtils;

final class WebDownloadCallback implements WebDownloadListener {
	final WebDownload download;

	private WebDownloadCallback(final WebDownload download) {
		this.download = download;
	}

	WebDownloadCallback(final WebDownload download, byte ignore) {
		this(download);
	}

	@Override
	public final void onProgress(final long progress) {
		this.download.setDownloaded(progress);
	}

	@Override
	public final void onFinished(final DownloadError error, final String description) {
		// The task is dropped first, so the next start creates a new one.
		this.download.task = null;
		if (error == null) {
			this.download.setStatus(DownloadStatus.COMPLETED, null, null);
		} else if (error != DownloadError.INTERRUPTED) {
			this.download.setStatus(DownloadStatus.FAILED, error, description);
		}
	}

	@Override
	public final void onFileResolved(final OperaFile file) {
		// Setting pathResolved makes WebDownload.retry do nothing from now on.
		this.download.pathResolved = true;
		this.download.file = file;
		if (!this.download.fileReady) {
			this.download.setPaused(false);
			this.download.finishSetup();
		}

		this.download.notifyChanged();
		WebDownload.scheduleSave();
	}

	@Override
	public final void onTotalSizeChanged(final long totalSize) {
		this.download.totalBytes = totalSize;
		this.download.notifyChanged();
		WebDownload.scheduleSave();
	}

	@Override
	public final void onTitleChanged(final String title) {
		// TextUtils.equals treats two nulls as equal, so only a real change is stored and saved.
		if (!TextUtils.equals(this.download.title, title)) {
			this.download.title = title;
			WebDownload.scheduleSave();
		}
	}

	@Override
	public final void onMimeTypeChanged(final String mimeType) {
		if (!TextUtils.equals(this.download.mimeType, mimeType)) {
			this.download.mimeType = mimeType;
			WebDownload.scheduleSave();
		}
	}
}
