/*
 * Event-bus subscriber that closes its GenericCameraView whenever an InstanceGuard event is
 * posted.
 */
package unnamed;

import com.opera.android.custom_views.GenericCameraView;

public final class CameraEventReceiver {

	final GenericCameraView cameraView;

	private CameraEventReceiver(GenericCameraView view) {
		
		cameraView = view;
	}

	/**
	 * The byte argument is ignored and only gives a second constructor signature.
	 */
	public CameraEventReceiver(GenericCameraView view, byte marker) {
		this(view);
	}

	@Subscribe
	public final void onEvent(InstanceGuard instanceGuard) {
		cameraView.close();
	}
}
