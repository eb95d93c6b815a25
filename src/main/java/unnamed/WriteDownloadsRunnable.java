/*
 * Writes one serialized download list to the store's file, running on the store's IO thread.
 */
package unnamed;

final class WriteDownloadsRunnable implements Runnable {
	final DownloadStore store;
	final String json;

	WriteDownloadsRunnable(final DownloadStore store, final String json) {
		this.store = store;
		this.json = json;
	}

	@Override
	public final void run() {
		this.store.writeToFile(this.json, false);
	}
}
