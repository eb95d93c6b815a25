/*
 * AsyncTask that records a cancel request in a flag, so isCancelRequested turns true as soon as
 * cancelTask runs, without interrupting the worker.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class CancellableTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private boolean cancelRequested;

	public final boolean cancelTask() {
		MainThread.init();
		cancelRequested = true;
		return super.cancel(false);
	}

	public final boolean isCancelRequested() {
		return cancelRequested || isCancelled();
	}
}
