/*
 * Runs the inherited image processing, then reports the outcome to a save callback.
 */
package unnamed;

import java.io.File;

final class SaveImageTask extends ImageProcessingTask {
	final ImageSaveCallback callback;
	final File outputFile;

	SaveImageTask(byte[] imageData, int orientation, int maxLargeEdge, int maxSmallEdge, int jpegQuality, ImageSaveCallback callback, File outputFile) {
		super(imageData, orientation, maxLargeEdge, maxSmallEdge, jpegQuality);
		this.callback = callback;
		this.outputFile = outputFile;
	}

	@Override
	protected final void onPostExecute(Object booleanResult) {
		// A true result passes the file given at construction to onSuccess. A false result calls
		// onFailure without a file.
		if (((Boolean) booleanResult)) {
			callback.onSuccess(outputFile);
		} else {
			callback.onFailure();
		}
	}
}
