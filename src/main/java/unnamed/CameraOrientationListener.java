/*
 * Forwards device orientation changes to a GenericCameraView, but only while it has a camera
 * session, as one of 0, 90, 180 or 270 degrees.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.opera.android.custom_views.GenericCameraView;

public final class CameraOrientationListener extends OrientationEventListener {

	final GenericCameraView cameraView;

	public CameraOrientationListener(GenericCameraView view, Context context) {
		super(context);
		cameraView = view;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		if (cameraView.cameraSession != null) {
			int newOrientation = 0;
			// When this check is true, the angle comes from getRotationDegrees and the sensor
			// value is ignored.
			if (CameraManager.isSdkAtLeastHoneycomb()) {
				newOrientation = AndroidUtils.getRotationDegrees();
			} else if (orientation != -1) {
				if (orientation < 45 || orientation >= 315) {
					newOrientation = 0;
				} else if (orientation < 135) {
					newOrientation = 270;
				} else if (orientation < 225) {
					newOrientation = 180;
				} else {
					newOrientation = 90;
				}
			} else {
				return;
			}
			GenericCameraView.updateOrientation(cameraView, newOrientation);
		}
	}
}
