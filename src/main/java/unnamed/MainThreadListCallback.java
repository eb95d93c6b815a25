/*
 * Moves the loaded list onto the main looper by posting a DeliverDownloadsRunnable that adds it to
 * the manager.
 */
package unnamed;

import java.util.List;

public final class MainThreadListCallback implements DownloadsLoadedCallback {
	final DownloadManager manager;

	public MainThreadListCallback(final DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onLoaded(final List downloads) {
		this.manager.mainHandler.post(new DeliverDownloadsRunnable(this, downloads));
	}
}
