/*
 * Implements a camera viewfinder whose three overlay buttons are drawn and hit-tested by a
 * ViewfinderDrawer. The drawer is created through createOverlayRenderer and shared by every method
 * here. Touches are matched to the three button states, and a click is sent to a branch chosen by
 * the button's resource id: one takes a picture, one cycles the flash mode, one switches camera.
 * Picture results come back through onPictureData, which forwards the data to cameraListener and
 * closes the view, or resets the overlay when no data arrived. Most methods read cameraSession and
 * expect the drawer to exist.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.BorderDrawer;
import unnamed.CameraManager;
import unnamed.CameraOpenCallback;
import unnamed.CameraViewCallback;
import unnamed.FlashMode;
import unnamed.FlashModeManager;
import unnamed.OverlayButtonState;
import unnamed.PictureDataCallback;
import unnamed.PictureRequest;
import unnamed.ViewfinderDrawer;

public class PhotoView extends GenericCameraView implements PictureDataCallback {
    private ViewfinderDrawer photoOverlay;
    private Spinner spinner;

    public boolean pending;
    public PictureDataCallback cameraListener;

    public static ViewfinderDrawer getOverlayState(PhotoView view) {
        return view.photoOverlay;
    }

    public static void refreshOverlay(PhotoView view) {
        view.refreshState();
    }

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        spinner = (Spinner) findViewById(2131493361);
    }

    @Override
    public final BorderDrawer createOverlayRenderer(GenericCameraView.Overlay overlay) {
        photoOverlay = new ViewfinderDrawer(overlay);
        return photoOverlay;
    }

    @Override
    public final void onCameraConfigured(CameraOpenCallback callback) {
        CameraManager.openDefaultCamera(callback);
    }

    @Override
    protected final void onOrientationChanged(int orientation) {
        // The overlay is invalidated only when the orientation actually changes.
        boolean overlayChanged = photoOverlay.orientation != orientation;
        if (overlayChanged) {
            photoOverlay.orientation = orientation;
            photoOverlay.overlay.invalidate();
        }
    }

    @Override
    public final void onPreviewStarted() {
        super.onPreviewStarted();

        ViewfinderDrawer overlay = photoOverlay;
        overlay.drawEnabled = true;
        overlay.overlay.invalidate();

        // flashState visibility follows whether more than one camera exists.
        overlay.flashState.visible = CameraManager.hasMultipleCameras();

        refreshState();
    }

    @Override
    public final void onPictureData(byte[] data, int orientation) {
        // Results arriving after close are dropped.
        if (isClosed()) {
            return;
        }

        // Non-null data is handed to cameraListener, which must therefore be set by then. Null
        // data means no picture: the spinner is hidden and the level set to 0.
        if (data != null) {
            cameraListener.onPictureData(data, orientation);
            close();
        } else {
            spinner.setVisibility(INVISIBLE);
            photoOverlay.setLevel(0.0F, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraManager session = cameraSession;
        // All touches are refused while no session exists or a picture is in progress.
        if (session == null || session.takingPicture) {
            return false;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        OverlayButtonState[] buttons = {
            photoOverlay.shutterState, photoOverlay.flashState, photoOverlay.switchState
        };

        boolean handled = false;
        for (int i = 0, l = buttons.length; i < l; ++i) {
            OverlayButtonState button = buttons[i];

            if (!button.visible) {
                continue;
            }

            boolean inside = button.bounds.contains(x, y);

            // Only ACTION_DOWN decides which buttons are pressed. A button that was not hit on
            // down ignores the rest of the gesture.
            if (action == MotionEvent.ACTION_DOWN) {
                button.pressed = inside;
            }

            if (button.pressed) {
                // A click needs a focus change on ACTION_UP inside the button. Focus was true from
                // the last event, and release sets it to false, so the change occurs and the click
                // fires. A pointer that left the button and was not back inside before UP does not
                // click.
                boolean release = action == MotionEvent.ACTION_CANCEL ||
                        action == MotionEvent.ACTION_UP;
                boolean focused = inside && !release;

                if (release) {
                    button.pressed = false;
                }

                if (button.focused != focused) {
                    button.focused = focused;
                    photoOverlay.overlay.invalidate();

                    if (inside && action == MotionEvent.ACTION_UP) {
                        onPhotoOverlayButtonClicked(button.resId);
                        handled = true;
                    }
                }
            }
        }
        // Only a click returns true, so down and move events report as unhandled.
        return handled;
    }

    private void onPhotoOverlayButtonClicked(int resId) {
        CameraManager session = cameraSession;
        if (session == null) {
            return;
        }

        switch (resId) {
        case 2131492924:
            // Picture branch.
            if (photoOverlay.touchActive) {
                photoOverlay.touchActive = false;
                photoOverlay.overlay.invalidate();
            }

            photoOverlay.setLevel(1.0F, false);
            spinner.setVisibility(VISIBLE);

            if (session.takingPicture) {
                // A picture is already being taken: restart the preview and report no data
                session.startPreview();
                onPictureData(null, 0);
            } else {
                // The request carries this view and the current session and is posted to the
                // camera handler thread, not run here.
                CameraManager.cameraHandler.obtainMessage(
                        5, new PictureRequest(this, session)).sendToTarget();
            }
            break;
        case 2131492925:
            FlashModeManager flashManager = session.flashManager;
            // Modes cycle through the supported list: the last supported mode wraps to index 0.
            int index = (flashManager.supportedModes.indexOf(flashManager.mode) + 1)
                    % flashManager.supportedModes.size();
            flashManager.setMode(flashManager.supportedModes.get(index));
            updateSelectedMode();
            break;
        case 2131492926:
            CameraManager old = session;
            // Clearing the session first makes onTouchEvent and this method ignore input until a
            // session is set again.
            cameraSession = null;
            int orientation = old.sensorOrientation;
            int updated =
                    CameraManager.getSensorOrientation(CameraManager.switchCamera(old, new CameraViewCallback(this)));

            // The level changes only below Honeycomb and only when the new camera's sensor
            // orientation differs from the old one.
            if (!CameraManager.isSdkAtLeastHoneycomb() && updated != orientation) {
                photoOverlay.setLevel(1.0F, true);
            }
            break;
        default:
        }
    }

    private void updateSelectedMode() {
        // modeIcons is indexed by FlashMode ordinal, so it needs one entry for each mode.
        photoOverlay.switchIcon = photoOverlay.modeIcons[cameraSession.flashManager
                .mode.ordinal()];
        photoOverlay.overlay.invalidate();
    }

    private void refreshState() {
        // switchState is shown only when the flash manager has several modes, and the icon is
        // refreshed only while it is shown. This requires a non-null cameraSession.
        boolean flashVisible = cameraSession.flashManager.hasMultipleModes();
        if (photoOverlay.switchState.visible != flashVisible) {
            photoOverlay.switchState.visible = flashVisible;
            photoOverlay.overlay.invalidate();
        }

        if (photoOverlay.switchState.visible) {
            updateSelectedMode();
        }
    }
}
