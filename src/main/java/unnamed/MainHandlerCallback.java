/*
 * Handles results posted to the main thread. Message 1001 delivers the outcome of a camera open,
 * and 1002 passes captured JPEG bytes and their quality to the request's callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MainHandlerCallback implements Handler.Callback {
	MainHandlerCallback() {
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean success;
		switch (msg.what) {
		case 1001: { // camera open result
			success = msg.arg1 != 0;
			if (success == true) {
				CameraManager cameraManager = (CameraManager) msg.obj;
				MainThread.init();
				cameraManager.openCallback.onCameraOpened(cameraManager);
				cameraManager.openCallback = null;
			} else {
				CameraOpenCallback openCallback = (CameraOpenCallback) msg.obj;
				MainThread.init();
				openCallback.onCameraUnavailable();
				EventBus.dispatchEvent(new CameraClosedEvent());
				// Only a failed open clears operating here. After a successful open it stays set
				// until closeCamera runs.
				CameraManager.operating = false;
			}
			break;
		}
		case 1002: { // picture data
			PictureRequest request = (PictureRequest) msg.obj;
			MainThread.init();
			request.callback.onPictureData(request.jpegData, request.jpegQuality);
			break;
		}
		default:
			break;
		}
		return false;
	}
}
