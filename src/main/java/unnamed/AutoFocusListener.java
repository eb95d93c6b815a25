package unnamed;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraManager cameraManager;

	AutoFocusListener(CameraManager cm) {
		cameraManager = cm;
	}

	/**
	 * @param focusOk
	 *            true if the camera could focus, otherwise false
	 * @param camera
	 *            the camera that performed focus
	 */
	@Override
	public final void onAutoFocus(boolean focusOk, Camera camera) {
		// The focus result is ignored. Any outstanding request reschedules, so focus repeats every
		// two seconds while operating.
		synchronized (cameraManager) {
			if (cameraManager.focusRequested == true) {
				cameraManager.focusRequested = false;
				cameraManager.scheduleAutoFocusRetry();
			}
		}
	}
}
