/*
 * Starts loading the download list for a store; the given file is the directory that holds
 * wv_downloads, not the list file itself.
 */
package unnamed;

import java.io.File;

public final class LoadDownloadsRunnable implements Runnable {
	final DownloadStore store;
	final File file;
	final DownloadsLoadedCallback callback;

	public LoadDownloadsRunnable(final DownloadStore store, final File file, final DownloadsLoadedCallback callback) {
		this.store = store;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public final void run() {
		DownloadStore.loadDownloads(this.store, this.file.getAbsolutePath(), this.callback);
	}
}
