/*
 * Receives captured JPEG bytes and the quality setting used to encode them.
 */
package unnamed;

public interface PictureDataCallback {
	public abstract void onPictureData(byte[] jpegData, int jpegQuality);
}
