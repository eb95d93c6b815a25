/*
 * Stores the JPEG bytes and quality in its request, and sets the flash back to Off when the
 * request applied one. It then clears takingPicture and posts message 1002 so the data reaches the
 * callback on the main thread.
 */
package unnamed;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
	final PictureRequest request;

	PictureTakenCallback(PictureRequest request) {
		this.request = request;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		request.jpegData = data;
		request.jpegQuality = camera.getParameters().getJpegQuality();

		if (request.usesFlash == true) {
			// switch the flash off again
			FlashModeManager flashManager = request.manager.flashManager;
			Camera.Parameters params = flashManager.manager.camera.getParameters();
			params.setFlashMode(FlashModeManager.toParamString(FlashMode.Off));
			flashManager.manager.camera.setParameters(params);
		}
		request.manager.takingPicture = false;
		CameraManager.mainHandler.obtainMessage(1002, request).sendToTarget();
	}
}
