/*
 * Runs camera work on the handler thread, choosing by msg.what. 1 opens a camera and reports to
 * the main handler. 2 and 3 start and stop the preview. 4 stops the preview, releases the camera
 * and wakes the thread waiting in closeCamera. 5 takes a picture.
 */
package unnamed;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Handler;
import android.os.Message;

final class CameraHandlerCallback implements Handler.Callback {
	CameraHandlerCallback() {
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean success;
		switch (msg.what) {
		case 1: {
			CameraOpenCallback openCallback = (CameraOpenCallback) msg.obj;
			CameraManager cameraManager = null;
			try {
				CameraInfo cameraInfo = new CameraInfo();
				// arg1 is the camera id, and a nonzero arg2 stores that id as the preferred one.
				// Any RuntimeException from the info lookup or the open leaves cameraManager null,
				// and that is reported as failure.
				Camera.getCameraInfo(msg.arg1, cameraInfo);
				cameraManager = new CameraManager(openCallback, msg.arg1, cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT, cameraInfo.orientation);
				if (msg.arg2 != 0) {
					CameraManager.prefs.edit().putInt("camera id", msg.arg1).apply();
				}
			} catch (RuntimeException e) { // Fall through
			}
			success = cameraManager != null;
			// 1001: camera open result, handled by MainHandlerCallback
			CameraManager.mainHandler.obtainMessage(1001, success ? 1 : 0, 0, success ? cameraManager : msg.obj).sendToTarget();
			break;
		}
		case 2:
			((CameraManager) msg.obj).camera.startPreview();
			break;
		case 3:
			((CameraManager) msg.obj).camera.stopPreview();
			break;
		case 4: {
			CameraManager cameraManager = (CameraManager) msg.obj;
			cameraManager.camera.stopPreview();
			cameraManager.camera.release();
			// notify needs this monitor, which is the same one closeCamera waits on.
			synchronized (cameraManager) {
				cameraManager.notify();
			}
			break;
		}
		case 5: {
			PictureRequest request = (PictureRequest) msg.obj;
			request.manager.camera.takePicture(null, null, request.pictureCallback);
			break;
		}
		default:
			break;
		}
		return false;
	}
}
