/*
 * Shows a full-window camera preview as a view added directly to a window manager, with an overlay
 * drawn around the letterboxed preview area. attachToWindow adds the view, registers an event
 * receiver, hooks the surface callbacks, schedules a delayed task and asks the subclass to
 * configure the camera. setCamera then receives the opened session and reveals the preview.
 * surfaceCreated binds the preview display, and onLayout sizes the surface to the camera's aspect
 * ratio. close undoes the attachment once; a null window manager marks the closed state.
 */
package com.opera.android.custom_views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import unnamed.AndroidUtils;
import unnamed.BorderDrawer;
import unnamed.CameraEventReceiver;
import unnamed.CameraManager;
import unnamed.CameraOpenCallback;
import unnamed.CameraOrientationListener;
import unnamed.CameraViewListener;
import unnamed.EventBus;
import unnamed.PlaceholderRunnable;
import unnamed.PreviewFrameCallback;

public abstract class GenericCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public CameraManager cameraSession;
    private WindowManager windowManager;
    public SurfaceView surfaceView;
    private Overlay overlay;
    private OrientationEventListener orientationListener;

    private CameraEventReceiver eventListener;

    /**
     * setCamera cancels this, so it runs only if no camera arrives within the 500 ms scheduled in
     * attachToWindow.
     */
    private final Runnable delayedStart = new PlaceholderRunnable(this);

    public abstract void onCameraConfigured(CameraOpenCallback callback);

    public abstract BorderDrawer createOverlayRenderer(Overlay overlayView);

    /**
     * Static bridges to the private window manager field and to the private updateOrientation
     * method.
     */
    public static WindowManager getWindowManager(final GenericCameraView view) {
        return view.windowManager;
    }

    public static void updateOrientation(final GenericCameraView view, final int outputOrientation) {
        view.updateOrientation(outputOrientation);
    }

    public GenericCameraView(final Context context) {
        super(context);
    }

    public GenericCameraView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericCameraView(final Context context, final AttributeSet attrs, final int style) {
        super(context, attrs, style);
    }

    public void attachToWindow(final WindowManager outerWindowManager) {
        this.windowManager = outerWindowManager;

        // Below Honeycomb the window is made full screen through flags; on later releases no flags
        // are set.
        final int flags = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                : 0;
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                flags,
                PixelFormat.OPAQUE
        );
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        windowManager.addView(this, windowParams);

        this.eventListener = new CameraEventReceiver(this, (byte) 0);
        EventBus.register(eventListener);

        surfaceView = (SurfaceView) this.findViewById(2131493062);
        overlay = (Overlay) this.findViewById(2131493063);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push buffers are the surface type that camera preview needs on older releases.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        postDelayed(delayedStart, 500);

        orientationListener = new CameraOrientationListener(this, this.getContext());
        // Created disabled; setCamera enables it once a camera session exists.
        orientationListener.disable();
        onCameraConfigured(new CameraViewListener(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A failed preview binding closes the whole view. On success, a one-shot callback is armed
        // for the first preview frame.
        if (! bindPreviewDisplay()) {
            close();
        } else {
            cameraSession.camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // empty
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraSession != null) {
            close();
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Only the release of the back key is consumed, and it closes the view. Every other key
        // event returns false without calling the superclass, so children do not receive it.
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            close();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final View surfaceView = this.surfaceView;
        // Until a camera session exists, or while the surface is hidden, children keep the
        // positions the frame layout gave them.
        if (surfaceView.getVisibility() == View.GONE || cameraSession == null) {
            return;
        }

        if (CameraManager.isSdkAtLeastHoneycomb()) {
            updateOrientation(AndroidUtils.getRotationDegrees());
        }

        // The Point starts as the full content size, and the session adjusts it to the camera's
        // aspect ratio. The leftover space is then split evenly: if a 1080 by 1920 area becomes
        // 1080 by 1440, the surface sits at left 0, top 240.
        right -= left;
        bottom -= top;
        final Point sizeLimit = new Point(right, bottom);
        cameraSession.adjustPointToAspect(sizeLimit);

        left = (right - sizeLimit.x) / 2;
        top = (bottom - sizeLimit.y) / 2;
        surfaceView.layout(
                left, top,
                left + sizeLimit.x, top + sizeLimit.y
        );
        // The overlay gets the same rectangle, so its border frames exactly the preview area.
        overlay.bounds.set(left, top, left + sizeLimit.x, top + sizeLimit.y);
        overlay.invalidate();
    }

    /**
     * Below Honeycomb the activity is locked to an orientation derived from the sensor
     * orientation; close later returns it to the user setting.
     */
    public void setCamera(CameraManager cameraSession) {
        removeCallbacks(delayedStart);
        findViewById(2131493064).setVisibility(View.GONE);
        if (! CameraManager.isSdkAtLeastHoneycomb()) {
            ((Activity) getContext()).setRequestedOrientation(AndroidUtils.degreesToExifOrientation(
                    cameraSession.sensorOrientation
            ));
        }
        this.cameraSession = cameraSession;
        overlay.renderer = createOverlayRenderer(overlay);
        surfaceView.setVisibility(View.VISIBLE);
        orientationListener.enable();
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onPreviewStarted() {
        // empty
    }

    public final boolean bindPreviewDisplay() {
        try {
            cameraSession.camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            return false;
        }
        cameraSession.startPreview();
        return true;
    }

    /**
     * Hook for subclasses; updateOrientation calls it only below Honeycomb.
     */
    protected void onOrientationChanged(int outputOrientation) {
        // empty
    }

    /**
     * Starts at -1, so a first call with any other value is applied; a repeat of the last value is
     * ignored.
     */
    private int lastOrientation = -1;
    private void updateOrientation(final int outputOrientation) {
        if (outputOrientation != lastOrientation) {
            lastOrientation = outputOrientation;
            cameraSession.setDisplayRotation(false, outputOrientation);
            if (! CameraManager.isSdkAtLeastHoneycomb()) {
                onOrientationChanged(outputOrientation);
            }
        }
    }

    /**
     * Each part is set to null after release, so a second call does nothing more. The preview
     * callback is cleared before the camera is closed.
     */
    public final void releaseCamera() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (cameraSession != null) {
            cameraSession.camera.setOneShotPreviewCallback(null);
            CameraManager.closeCamera(cameraSession);
            cameraSession = null;
        }
    }

    /**
     * Removing the surface callback first stops surfaceDestroyed, which fires as the view leaves
     * the window, from entering close again before windowManager is cleared. EventBus
     * unregistration comes last.
     */
    public final void close() {
        if (! isClosed()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ((Activity) getContext()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_USER
                );
            }
            surfaceView.getHolder().removeCallback(this);
            releaseCamera();
            windowManager.removeView(this);
            windowManager = null;
            EventBus.unregister(eventListener);
            eventListener = null;
        }
    }

    public final boolean isClosed() {
        return windowManager == null;
    }

    /**
     * Paints solid black until setCamera sets a renderer. After that it asks the renderer for an
     * opaque black border around bounds and for its content inside them.
     */
    public static class Overlay extends View {
        BorderDrawer renderer;
        final Rect bounds = new Rect();

        public Overlay(final Context context) {
            super(context);
        }

        public Overlay(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public Overlay(final Context context, final AttributeSet attrs, final int style) {
            super(context, attrs, style);
        }

        @Override
        public void onDraw(final Canvas canvas) {
            if (renderer == null) {
                canvas.drawARGB(0xFF, 0, 0, 0);
            } else {
                renderer.drawBorder(
                        canvas,
                        0, 0, getWidth(), getHeight(),
                        bounds,
                        0xFF000000
                );
                renderer.drawContent(canvas, bounds);
            }
        }
    }
}
