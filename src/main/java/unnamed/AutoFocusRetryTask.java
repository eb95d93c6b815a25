package unnamed;

import android.os.AsyncTask;

/**
 * Sleep for 2 seconds before retry.
 * <p>
 * Bound to {@link unnamed.CameraManager}.{@link unnamed.CameraManager#triggerAutoFocus()}.
 * 
 */
final class AutoFocusRetryTask extends AsyncTask<Void, Void, Void> {
	final CameraManager manager;

	AutoFocusRetryTask(CameraManager manager) {
		this.manager = manager;
	}

	/**
	 * @param params
	 *            (no params)
	 */
	@Override
	protected final Void doInBackground(Void... params) {
		// cancel(true) interrupts the sleep and ends the task without refocusing. triggerAutoFocus
		// still rechecks operating.
		try {
			Thread.sleep(2000);
			manager.triggerAutoFocus();
		} catch (InterruptedException e) {
		}
		return null;
	}
}
