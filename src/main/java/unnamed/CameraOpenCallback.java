/*
 * Receives either the opened camera manager or notice that no camera could be opened.
 */
package unnamed;

public interface CameraOpenCallback {
	public abstract void onCameraOpened(CameraManager cm);

	public abstract void onCameraUnavailable();
}
