/*
 * Shows a camera preview with a centered square scanning window and hands preview frames, one per
 * request, to QrPreviewCallback. surfaceChanged sizes the window, gives it to the overlay and maps
 * it into preview pixels as the callback's crop rectangle, while setCamera gives the callback the
 * preview size. createOverlayRenderer must run before surfaceChanged or onPreviewStarted, and
 * surfaceChanged needs an open camera, since both dereference that state.
 */
package com.opera.android.qr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.opera.android.custom_views.GenericCameraView;

import com.google.zxing.Result;

import unnamed.EntryPoint;
import unnamed.EntryPointViewEvent;
import unnamed.BorderDrawer;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.ScanViewUpdater;
import unnamed.ScanResultRunnable;
import unnamed.QrPreviewCallback;
import unnamed.OverlayDrawer;
import unnamed.TextCallback;
import unnamed.CameraManager;
import unnamed.CameraOpenCallback;

public class QrScanView extends GenericCameraView {
    public TextCallback scanner;

    /**
     * Receives frameSize from setCamera and frameRect from surfaceChanged; as a one-shot callback
     * it gets at most one frame per registration.
     */
    private final QrPreviewCallback previewCallback = new QrPreviewCallback(this, (byte) 0);
    private OverlayDrawer overlay2;

    /**
     * Posting runs ScanResultRunnable on the view's UI thread, not on the caller's.
     */
    public static void postScanResult(QrScanView view, Result result) {
        view.post(new ScanResultRunnable(view, result));
    }

    public static OverlayDrawer getOverlay(QrScanView view) {
        return view.overlay2;
    }

    // Asks for another preview frame, but only while a camera is open
    public static void requestNextFrame(QrScanView view) {
        if (view.cameraSession != null && view.cameraSession.camera != null) {
            view.requestOneShotPreview();
        }
    }

    public QrScanView(Context context) {
        super(context);
    }

    public QrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int shortSide = Math.min(width, height);

        // Takes 5/8 of the shorter side, bounded by min(240, shortSide) and 675; for a 1080x1920
        // surface that is 1080*5/8 = 675, within 240..675.
        int rectDimen = IoUtils.clamp(shortSide * 5 / 8, Math.min(240, shortSide), 675);

        // Set overlay (the viewport on the screen)
        Rect overlaid = new Rect(0, 0, rectDimen, rectDimen);

        // Move rectangle to the center
        int rectLeft = (width - rectDimen) / 2;
        // For a 675 window in 1080x1920: left (1080-675)/2 = 202, top (1920-675)/2 = 622.
        int rectTop = (height - rectDimen) / 2;
        overlaid.offsetTo(rectLeft, rectTop);

        // Tell the overlay where the scanning window is
        overlay2.bounds2 = overlaid;

        // Calculate which rectangle to use for cropping the image
        Rect frame = new Rect(overlaid);

        // Map screen-space rectangle to the preview space
        CameraManager session = this.cameraSession;
        Camera.Size size = session.camera.getParameters().getPreviewSize();
        int vw = size.width;
        int vh = size.height;
        // Mirrored sessions swap axes: screen top and bottom, scaled by preview width over surface
        // height, become preview left and right, and screen left and right, scaled by preview
        // height over surface width, become top and bottom.
        if (session.mirrored) {
            frame.set(
                    frame.top * vw / height,
                    frame.left * vh / width,
                    frame.bottom * vw / height,
                    frame.right * vh / width);
        } else {
            frame.set(
                    frame.left * vw / width,
                    frame.top * vh / height,
                    frame.right * vw / width,
                    frame.bottom * vh / height);
        }
        previewCallback.frameRect = frame;
    }

    @Override
    public final BorderDrawer createOverlayRenderer(GenericCameraView.Overlay overlay) {
        overlay2 = new OverlayDrawer(overlay);
        return this.overlay2;
    }

    @Override
    public final void onCameraConfigured(CameraOpenCallback callback) {
        CameraManager.openBackCamera(callback);
    }

    @Override
    public final void onPreviewStarted() {
        super.onPreviewStarted();
        Runnable onStart = new ScanViewUpdater(this);
        OverlayDrawer drawer = this.overlay2;
        drawer.active = true;
        // If the drawer is already idle, onStart runs at once; otherwise idle is set first and
        // onStart goes to a 0-to-1 scale animation, so a later preview start skips the animation.
        if (drawer.idle) {
            onStart.run();
        } else {
            drawer.idle = true;
            drawer.animateScale(0f, 1f, onStart);
        }
    }

    @Override
    public final void setCamera(CameraManager cameraManager) {
        super.setCamera(cameraManager);
        // Reads cameraSession only after super.setCamera has run.
        Camera.Size previewSize = cameraSession.camera.getParameters().getPreviewSize();
        this.previewCallback.frameSize = new Point(previewSize.width, previewSize.height);
    }

    @Override
    public final void attachToWindow(WindowManager windowManager) {
        super.attachToWindow(windowManager);
        EventBus.dispatchEvent(new EntryPointViewEvent(EntryPoint.QR_CODE_READER));
    }

    private void requestOneShotPreview() {
        cameraSession.camera.setOneShotPreviewCallback(this.previewCallback);
    }
}
