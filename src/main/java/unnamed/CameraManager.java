/*
 * Wraps one opened android.hardware.Camera and routes its work through two handlers. Camera calls
 * go as numbered messages to a dedicated CamThread, and results come back on the main looper.
 * Opening is asynchronous: openCameraAsync sets the static operating flag and posts message 1. The
 * constructor then runs on CamThread and sets rotation, preview size, picture size and flash, and
 * the open callback gets the instance on the main thread. closeCamera blocks until CamThread has
 * released the camera. Autofocus repeats through triggerAutoFocus, the focus callback and a
 * two-second retry task while operating stays set.
 */
package unnamed;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

@SuppressWarnings("deprecation")
public final class CameraManager {
	private static final HandlerThread cameraThread;
	public static final Handler cameraHandler;
	private static final CameraHandlerCallback cameraHandlerCallback = new CameraHandlerCallback();
	private static final MainHandlerCallback mainHandlerCallback = new MainHandlerCallback();
	/**
	 * Receives open results (1001) and picture data (1002) on the main thread.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);
	/**
	 * Holds the preferred id under "camera id" and one flash mode per camera.
	 */
	static final SharedPreferences prefs = AppServices.getPreferences(PrefKey.CAMERA);
	static {
		cameraThread = new HandlerThread("CamThread");
		cameraThread.start();
		cameraHandler = new Handler(cameraThread.getLooper(), cameraHandlerCallback);
	}

	/**
	 * Set when an open is queued. It is cleared by closeCamera or by a failed open. While it is
	 * set, another open reports unavailable at once; while it is clear, autofocus requests and
	 * retries stop.
	 */
	static volatile boolean operating;

	/**
	 * Kept only until onCameraOpened has been delivered, after which MainHandlerCallback sets it
	 * to null.
	 */
	CameraOpenCallback openCallback;
	public volatile boolean takingPicture;
	public final FlashModeManager flashManager;
	final int cameraId;
	public final Camera camera;
	public final boolean frontFacing;
	public final int sensorOrientation;
	/**
	 * True when the last applied display orientation is 90 or 270 degrees; adjustPointToAspect
	 * reads it to decide whether to swap the preview sides.
	 */
	public boolean mirrored;

	/**
	 * Set while an autoFocus call is pending, and guarded by this instance's monitor. It is
	 * cleared by the focus callback, by a failed request or by closing.
	 */
	boolean focusRequested;
	private AutoFocusRetryTask autoFocusTask;
	private final AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	/**
	 * Runs on CamThread. If any setup step throws, the camera is released before the exception is
	 * rethrown, so a failed construction does not keep it open.
	 */
	CameraManager(CameraOpenCallback openCallback, int cameraId, boolean frontFacing, int sensorOrientation) {
		camera = Camera.open(cameraId);
		if (camera == null) {
			throw new RuntimeException("Camera.open returned null");
		}

		this.openCallback = openCallback;
		this.cameraId = cameraId;
		this.frontFacing = frontFacing;
		this.sensorOrientation = sensorOrientation;
		try {
			// Before Honeycomb, the sensor orientation itself is passed as the display rotation.
			setDisplayRotation(true, isSdkAtLeastHoneycomb() ? AndroidUtils.getRotationDegrees() : sensorOrientation);
			configurePreviewSize();
			configurePictureSize();
			flashManager = new FlashModeManager(this);
		} catch (RuntimeException e) {
			camera.release();
			throw e;
		}
	}

	public static boolean hasCamera() {
		return Camera.getNumberOfCameras() > 0;
	}

	public static boolean hasMultipleCameras() {
		return Camera.getNumberOfCameras() > 1;
	}

	public static boolean isSdkAtLeastHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Returns the first back-facing camera id, 0 if no camera faces back, or -1 when there is no
	 * camera at all.
	 */
	private static int findBackCameraId() {
		int id;
		final int cameraCount = Camera.getNumberOfCameras();
		if (cameraCount > 0) {
			final CameraInfo cameraInfo = new CameraInfo();
			for (id = 0; id < cameraCount; ++id) {
				Camera.getCameraInfo(id, cameraInfo);
				if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
					break;
				}
			}

			if (id >= cameraCount) {
				id = 0;
			}
		} else {
			id = -1;
		}
		return id;
	}

	public static int getSensorOrientation(int cameraId) {
		final CameraInfo cameraInfo = new CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		return cameraInfo.orientation;
	}

	public static void requestCameraPermission(Runnable onGranted) {
		AppServices.getPermissionHelper().requestPermission(Manifest.permission.CAMERA, new PermissionCallback(onGranted), R.string.cam_permission_rationale_msg);
	}

	/**
	 * Closes cm, blocking until it is released, then opens the next id modulo the camera count and
	 * saves it as preferred; for example, id 1 of 2 wraps to 0. closeCamera clears operating
	 * first, so this open is not rejected.
	 */
	public static int switchCamera(CameraManager cm, CameraOpenCallback openCallback) {
		final int currentCameraId = cm.cameraId;
		closeCamera(cm);
		final int newCameraId = (currentCameraId + 1) % Camera.getNumberOfCameras();
		openCameraAsync(openCallback, newCameraId, true);
		return newCameraId;
	}

	/**
	 * Uses the saved id, falls back to the back camera, and passes -1 when there is no camera so
	 * the callback hears unavailable at once.
	 */
	public static void openDefaultCamera(CameraOpenCallback openCallback) {
		int cameraId;
		if (Camera.getNumberOfCameras() > 0) {
			cameraId = prefs.getInt("camera id", -1);
			if (cameraId < 0) {
				cameraId = findBackCameraId();
			}
		} else {
			cameraId = -1;
		}
		openCameraAsync(openCallback, cameraId, true);
	}

	/**
	 * Unlike openDefaultCamera, this does not store the id as preferred.
	 */
	public static void openBackCamera(CameraOpenCallback openCallback) {
		openCameraAsync(openCallback, findBackCameraId(), false);
	}

	/**
	 * Calls onCameraUnavailable on the caller's thread when an open is already in progress or the
	 * id is negative. Otherwise the result arrives later through MainHandlerCallback.
	 */
	private static void openCameraAsync(CameraOpenCallback openCallback, int cameraId, boolean save) {
		if (operating == true) {
			openCallback.onCameraUnavailable();
		} else if (cameraId < 0) {
			openCallback.onCameraUnavailable();
		} else {
			operating = true;
			cameraHandler.obtainMessage(1, cameraId, save ? 1 : 0, openCallback).sendToTarget();
		}
	}

	/**
	 * Cancels any pending focus retry, then queues message 4 and waits on this instance's monitor.
	 * The message is sent while the lock is held, so the notify on CamThread cannot run before
	 * wait starts. This must not be called on CamThread itself, because message 4 could not run
	 * while that thread waits.
	 */
	public static void closeCamera(CameraManager cameraManager) {
		cameraManager.cancelAutoFocusRetry();
		synchronized (cameraManager) {
			cameraHandler.obtainMessage(4, cameraManager).sendToTarget();
			try {
				cameraManager.wait();
			} catch (InterruptedException e) {
			}
		}
		operating = false;
	}

	/**
	 * Autofocus is requested on CamThread after the queued preview start has run.
	 */
	public final void startPreview() {
		cameraHandler.obtainMessage(2, this).sendToTarget();
		cameraHandler.post(new Runnable() {
			@Override
			public void run() {
				triggerAutoFocus();
			}
		});
	}

	/**
	 * Only fixes the aspect if the difference is over 10%.
	 */
	public final void adjustPointToAspect(Point rect) {
		// Changes rect in place so that x:y matches the preview ratio, with the sides swapped when
		// not mirrored. Example: a 640x480 preview, not mirrored, becomes width 480 and height
		// 640, so aspect is about 1.33. A 1080x1920 rect has a ratio of 0.5625, more than 0.10
		// off. aspect is larger, so y becomes 1080*480/640 = 810.
		Parameters params = camera.getParameters();
		final Camera.Size previewSize = params.getPreviewSize();
		int width = previewSize.width;
		int height = previewSize.height;
		if (mirrored == false) {
			int temp = width;
			width = height;
			height = temp;
		}
		// set some little dead zone, 10%
		float aspectTolerance = 0.10f;
		float aspect = (float) height / width;
		float iAspect = (float) rect.x / rect.y;
		if (Math.abs(aspect - iAspect) > aspectTolerance) {
			if (aspect > iAspect) {
				rect.y = rect.x * width / height;
			} else {
				rect.x = rect.y * height / width;
			}
		}
	}

	/**
	 * Display orientation comes from the rotation in degrees. Front cameras add the two values and
	 * then negate to undo mirroring; back cameras subtract. Example: a back sensor at 90 with
	 * rotation 0 gives 90, and a front sensor at 270 with rotation 0 gives 90. The display
	 * orientation is applied only when forced or on Honeycomb and later. The JPEG rotation is set
	 * every time, and for front cameras it uses the sum without negation.
	 */
	public final synchronized void setDisplayRotation(boolean force, int degrees) {
		int result;
		if (frontFacing == true) {
			result = (sensorOrientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (sensorOrientation - degrees + 360) % 360;
		}

		if (force == true || isSdkAtLeastHoneycomb() == true) {
			mirrored = (result / 90 & 1) != 0;
			camera.setDisplayOrientation(result);
		}

		if (frontFacing == true) {
			result = (sensorOrientation + degrees) % 360;
		}

		Parameters params = camera.getParameters();
		params.setRotation(result);
		camera.setParameters(params);
	}

	/**
	 * The retry task calls this, so the pending-retry reference is cleared first. Nothing happens
	 * unless operating is set and no focus is pending. Only auto or macro focus mode sends a
	 * request, so any other mode ends the cycle. A throwing autoFocus schedules another retry.
	 */
	final synchronized void triggerAutoFocus() {
		autoFocusTask = null;
		if (operating == false || focusRequested == true)
			return;

		Parameters params = camera.getParameters();
		String focusMode = params.getFocusMode();
		if (focusMode.equals(Parameters.FOCUS_MODE_AUTO) || focusMode.equals(Parameters.FOCUS_MODE_MACRO)) {
			try {
				focusRequested = true;
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) { // Fall through
				focusRequested = false;
				IoUtils.logError("CameraManager", "Unexpected exception while focusing", e);
				scheduleAutoFocusRetry();
			}
		}
	}

	/**
	 * Starts a task that sleeps two seconds off the main thread and then calls triggerAutoFocus
	 * again.
	 */
	final synchronized void scheduleAutoFocusRetry() {
		if (operating == false)
			return;

		autoFocusTask = new AutoFocusRetryTask(this);
		autoFocusTask.execute();
	}

	/**
	 * Clearing focusRequested means a focus callback that arrives later does not schedule another
	 * retry.
	 */
	private synchronized void cancelAutoFocusRetry() {
		focusRequested = false;
		if (autoFocusTask != null) {
			autoFocusTask.cancel(true);
			autoFocusTask = null;
		}
	}

	/**
	 * Walks the supported sizes, sorted by shorter side, and stops at the first size it reaches
	 * whose shorter side is at least 1200. The inner loop skips past sizes that share the previous
	 * shorter side. If none reaches 1200, the last size in the list is used. Example: shorter
	 * sides 480, 480, 720, 1080, 1536 visit 720, then 1080, and stop at 1536. The list must not be
	 * empty.
	 */
	private void configurePictureSize() {
		final Camera.Parameters params = camera.getParameters();
		List<Size> list = sortSizes(params.getSupportedPictureSizes());
		Size selected = list.get(0);
		int selMinDim = getMinDimension(selected);
		ListIterator<Size> itr = list.listIterator();
		while (itr.hasNext()) {
			selected = itr.next();
			int minDim = getMinDimension(selected);
			// skip sizes with the same shorter side
			Size temp = null;
			while (minDim == selMinDim && itr.hasNext()) {
				temp = itr.next();
				minDim = getMinDimension(temp);
			}

			if (temp != null) {
				selected = temp;
			}

			if (minDim >= 1200) {
				break;
			}
			selMinDim = minDim;
		}

		params.setPictureSize(selected.width, selected.height);
		camera.setParameters(params);
	}

	/**
	 * A size replaces the current pick when three things hold. Its area is at least a quarter of
	 * the screen. Its aspect is at most 0.01 worse than the best so far. Its area is no farther
	 * from the screen area than the current pick's. Example: on a 1080x1920 screen (aspect 0.5625,
	 * area 2073600), 1280x720 has four times its area at 3686400, which is at least the screen
	 * area, and the same aspect, so it qualifies.
	 */
	private void configurePreviewSize() {
		// Get screen size and calculate aspect ratio
		final int dispLongDim, dispShortDim;
		{
			final int dispWidth = AndroidUtils.getDisplayWidth();
			final int dispHeight = AndroidUtils.getDisplayHeight();
			if (dispWidth <= dispHeight) {
				dispShortDim = dispWidth;
				dispLongDim = dispHeight;
			} else {
				dispShortDim = dispHeight;
				dispLongDim = dispWidth;
			}
		}
		final float dispAspect = (float) dispShortDim / dispLongDim;
		final int dispArea = dispShortDim * dispLongDim;

		// Choose best resolution
		final Camera.Parameters params = camera.getParameters();
		List<Size> list = sortSizes(params.getSupportedPreviewSizes());
		Size selected = list.get(0);
		float selAspectDiff = Float.MAX_VALUE;
		for (Size size : list) {
			// calculate aspect ratio difference
			final float aspect;
			{
				int temp1;
				if (size.width <= size.height) {
					temp1 = size.width;
					aspect = (float) temp1 / size.height;
				} else {
					temp1 = size.height;
					aspect = (float) temp1 / size.width;
				}
			}
			final float aspectDiff = Math.abs(dispAspect - aspect);
			final int area = size.width * size.height;
			if (area << 2 >= dispShortDim * dispLongDim /* accept if at least 25% of the screen area */&& !(aspectDiff - 0.01f > selAspectDiff) /* is equal or nicer */
					&& Math.abs(area - dispArea) <= Math.abs(selected.width * selected.height - dispArea)) {
				selected = size;
				selAspectDiff = aspectDiff;
			}
		}

		params.setPreviewSize(selected.width, selected.height);
		camera.setParameters(params);
	}

	/**
	 * Sorts the list in place by shorter side and then longer side, and returns the same list.
	 */
	private static List<Size> sortSizes(List<Size> list) {
		Collections.sort(list, new SizeComparator());
		return list;
	}

	private static int getMinDimension(Size size) {
		return Math.min(size.width, size.height);
	}
}
