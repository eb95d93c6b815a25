package unnamed;

import android.hardware.Camera;

import com.opera.android.custom_views.GenericCameraView;

/**
 * Camera preview callback that ignores the frame data and posts a PreviewFrameTask, so the
 * follow-up runs on the view's UI thread.
 */
public final class PreviewFrameCallback implements Camera.PreviewCallback {

	final GenericCameraView cameraView;

	public PreviewFrameCallback(GenericCameraView view) {
		
		cameraView = view;
	}

	@Override
	public final void onPreviewFrame(byte data[], Camera camera) {
		Runnable runnable = new PreviewFrameTask(this);
		cameraView.post(runnable);
	}
}
