/*
 * Turns the pending list into JSON on the handler's thread and passes the text to the store's IO
 * thread for writing.
 */
package unnamed;

import java.util.List;

public final class SerializeDownloadsRunnable implements Runnable {
	final DownloadStore store;
	public List pending;

	private SerializeDownloadsRunnable(final DownloadStore store) {
		this.store = store;
	}

	SerializeDownloadsRunnable(final DownloadStore store, byte ignore) {
		this(store);
	}

	@Override
	public final void run() {
		MainThread.init();
		String jsonString = DownloadStore.serialize(this.pending);
		this.store.executor.execute(new WriteDownloadsRunnable(this.store, jsonString));
		// Clearing pending lets the next scheduleSave post this task again.
		this.pending = null;
	}
}
