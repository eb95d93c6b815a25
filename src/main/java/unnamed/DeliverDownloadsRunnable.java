/*
 * Runs on the main thread to add restored downloads to the manager, then marks it loaded and
 * announces the restore.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class DeliverDownloadsRunnable implements Runnable {
	final MainThreadListCallback callback;
	final List list;

	DeliverDownloadsRunnable(final MainThreadListCallback callback, final List list) {
		this.callback = callback;
		this.list = list;
	}

	@Override
	public final void run() {
		MainThread.init();
		Iterator downloads = this.list.iterator();

		while (downloads.hasNext()) {
			WebDownload download = (WebDownload) downloads.next();
			// Restored downloads go to the end of the list, with instantStart set.
			this.callback.manager.insertDownload(download, false, true, null);
		}

		// scheduleSave writes nothing until loaded is set here.
		this.callback.manager.loaded = true;
		EventBus.dispatchEvent(new DownloadsRestoredEvent(PageEngine.Webview));
	}
}
