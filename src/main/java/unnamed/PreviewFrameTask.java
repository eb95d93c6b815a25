package unnamed;

/**
 * Calls onPreviewStarted only if the camera session still exists when the posted task finally
 * runs.
 */
final class PreviewFrameTask implements Runnable {

	final PreviewFrameCallback callback;

	PreviewFrameTask(PreviewFrameCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback.cameraView.cameraSession != null) {
			callback.cameraView.onPreviewStarted();
		}
	}
}
