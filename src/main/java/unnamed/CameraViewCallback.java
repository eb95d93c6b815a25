/*
 * Receives the result of opening the camera for a PhotoView and either finishes setting the view
 * up or closes it. On success the session is stored on the view first. Then it is released if the
 * view closed in the meantime, or the preview display is bound. After that the overlay is
 * refreshed, and a layout is requested when the preview surface no longer matches the view size
 * after it is fitted to the camera's aspect. If no camera is available, the view is closed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;

import com.opera.android.custom_views.GenericCameraView;
import com.opera.android.custom_views.PhotoView;

public final class CameraViewCallback implements CameraOpenCallback {
    final PhotoView view;

    public CameraViewCallback(PhotoView view) {
        this.view = view;
    }

    public final void onCameraOpened(CameraManager cameraSession) {
        this.view.cameraSession = cameraSession;
        // The view may have been closed while the camera was opening; in that case the new session
        // is released instead of used.
        if (this.view.isClosed()) {
            this.view.releaseCamera();
            return;
        }
        if (!this.view.bindPreviewDisplay()) {
            this.view.close();
            return;
        }

        // Below Honeycomb the activity's requested orientation follows the sensor orientation, and
        // the overlay level is set to 0 with fadeIn false, so ViewfinderDrawer animates it back
        // over at most 150 ms.
        if (!CameraManager.isSdkAtLeastHoneycomb()) {
            Activity activity = (Activity) this.view.getContext();
            int orientation = AndroidUtils.degreesToExifOrientation(cameraSession.sensorOrientation);
            activity.setRequestedOrientation(orientation);
            ViewfinderDrawer overlayDrawer = PhotoView.getOverlayState(this.view);
            overlayDrawer.setLevel(0.0F, false);
        }

        PhotoView.refreshOverlay(this.view);
        GenericCameraView cameraView = this.view;
        // The view size is handed to the session to be fitted to the camera aspect; a layout pass
        // is requested only when the surface size differs from the result.
        Point p = new Point(cameraView.getWidth(), cameraView.getHeight());
        cameraView.cameraSession.adjustPointToAspect(p);
        if (cameraView.surfaceView.getWidth() != p.x || cameraView.surfaceView.getHeight() != p.y) {
            cameraView.requestLayout();
        }

    }

    public final void onCameraUnavailable() {
        this.view.close();
    }
}
