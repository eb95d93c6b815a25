/*
 * Callback for camera opening. It hands an opened camera to the view, or closes the camera again
 * when the view has no window manager, and it closes the view when no camera is available.
 */
package unnamed;

import com.opera.android.custom_views.GenericCameraView;

public final class CameraViewListener implements CameraOpenCallback {

	final GenericCameraView cameraView;

	public CameraViewListener(GenericCameraView view) {
		
		cameraView = view;
	}

	@Override
	public final void onCameraOpened(CameraManager cameraManager) {
		if (GenericCameraView.getWindowManager(cameraView) == null) {
			CameraManager.closeCamera(cameraManager);
		} else {
			cameraView.setCamera(cameraManager);
		}
	}

	@Override
	public final void onCameraUnavailable() {
		cameraView.close();
	}
}
