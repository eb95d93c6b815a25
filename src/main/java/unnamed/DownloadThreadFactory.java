/*
 * Gives each thread created for the store's executor the name Download IO Thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class DownloadThreadFactory implements ThreadFactory {
	final DownloadStore store;

	DownloadThreadFactory(final DownloadStore store) {
		this.store = store;
	}

	@Override
	public final Thread newThread(final Runnable target) {
		return new Thread(target, "Download IO Thread");
	}
}
