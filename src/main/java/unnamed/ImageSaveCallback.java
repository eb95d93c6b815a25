package unnamed;

import java.io.File;

/**
 * saveImageAsync reports a failure to create the temp file through onFailure directly.
 */
public interface ImageSaveCallback {
	/**
	 * Called on successful save.
	 */
	void onSuccess(File resultFile);

	/**
	 * Called on failed save.
	 */
	void onFailure();
}
