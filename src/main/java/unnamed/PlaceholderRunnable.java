package unnamed;

import android.view.View;

import com.opera.android.custom_views.GenericCameraView;

/**
 * When run, shows the camera placeholder view only if the GenericCameraView still has no camera
 * session at that moment.
 */
public final class PlaceholderRunnable implements Runnable {

	final GenericCameraView cameraView;

	public PlaceholderRunnable(GenericCameraView view) {
		
		cameraView = view;
	}

	@Override
	public final void run() {
		if (cameraView.cameraSession == null) {
			cameraView.findViewById(R.id.camera_view_placeholder).setVisibility(View.VISIBLE);
		}
	}
}
