/*
 * Describes one picture capture. It marks the manager as taking a picture and applies the chosen
 * flash mode before capture when more than one mode exists. It also holds the JPEG bytes and
 * quality that PictureTakenCallback fills in.
 */
package unnamed;

import android.hardware.Camera;

public final class PictureRequest {
	public final PictureTakenCallback pictureCallback = new PictureTakenCallback(this);
	public final CameraManager manager;
	final PictureDataCallback callback;
	final boolean usesFlash;
	byte[] jpegData;
	int jpegQuality;

	public PictureRequest(PictureDataCallback callback, CameraManager manager) {
		this.manager = manager;
		this.callback = callback;
		manager.takingPicture = true;
		this.usesFlash = manager.flashManager.hasMultipleModes();
		if (usesFlash == true) {
			// apply the selected flash mode before the picture is taken
			FlashModeManager flashManager = manager.flashManager;
			Camera.Parameters params = flashManager.manager.camera.getParameters();
			params.setFlashMode(FlashModeManager.toParamString(flashManager.mode));
			flashManager.manager.camera.setParameters(params);
		}
	}
}
