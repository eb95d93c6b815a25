/*
 * Renders the tab surface on the GL thread and paces frames to about 60 per second. It draws the
 * overlay layer when one is set, and the base layer otherwise. The surface callbacks and the draw
 * step lock this renderer, which is the same lock TabGlSurfaceView.setOverlay takes. Size, timing
 * and layer fields are shared through the view. When the view's rendering flag is set, no layer is
 * drawn and hideRunnable is posted instead.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class GlRenderer implements GLSurfaceView.Renderer {

    /**
     * One-element output buffers for eglQuerySurface.
     */
    private final int[] widthBuf;
    private final int[] heightBuf;
    /**
     * Requests waiting for the next drawn frame. After it they are posted, in order, to the main
     * thread.
     */
    public final Vector pendingTasks;

    final TabGlSurfaceView view;
    /**
     * The layer most recently given setActive(true); it is null until the first drawn frame.
     */
    private GlLayer currentLayer;
    private GlRenderer(TabGlSurfaceView view) {
        super();
        this.view = view;
        pendingTasks = new Vector();
        widthBuf = new int[1];
        heightBuf = new int[1];
    }

    GlRenderer(TabGlSurfaceView view, byte ignored) {
        this(view);
    }

    @Override
    public final synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Zero tells onDrawFrame to skip the pacing wait on the next frame.
        view.lastFrameTime = 0;
        view.glLifecycle.bindGl(gl);
        view.baseLayer.init(gl, view.surfaceWidth, view.surfaceHeight);
        if (view.overlayLayer != null) {
            view.overlayLayer.init(gl, view.surfaceWidth, view.surfaceHeight);
        }
    }

    @Override
    public final synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        view.lastFrameTime = 0;
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        view.baseLayer.resize(gl, width, height);
        if (view.overlayLayer != null) {
            view.overlayLayer.resize(gl, width, height);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {

        //region, sync frames
        long frameTime = view.lastFrameTime;
        if (frameTime != 0) {
            for (;;) {
                var nanoTime = System.nanoTime();
                if (nanoTime >= view.lastFrameTime + 16666666) // 16666666 ns: one frame at 60 fps
                    break;

                try {
                    // Example: the previous frame was at t and now is t + 10,000,000 ns, so
                    // 6,666,666 ns remain and the thread sleeps 6 ms plus 666,666 ns. The loop
                    // checks again because the sleep can end early or be interrupted.
                    long remainingTime = 16666666 + view.lastFrameTime - nanoTime;
                    Thread.sleep(remainingTime / 1000000, (int)(remainingTime - (remainingTime / 1000000) * 1000000));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The stamp is taken after the wait, so the next frame is paced from the start of this
        // one.
        view.lastFrameTime = System.nanoTime();
        //endregion

        synchronized (this) {
            view.glLifecycle.onPause();
            if (!view.rendering) {
                // EGL is queried only when the surface height differs from the view height. With
                // no current display or surface, the view size is used instead.
                if (view.surfaceHeight != view.viewHeight) {
                    // force a resize if the surface height no longer matches the view
                    EGL10 egl = (EGL10)EGLContext.getEGL();
                    EGLDisplay display = egl.eglGetCurrentDisplay();
                    EGLSurface surface = egl.eglGetCurrentSurface(EGL10.EGL_READ);
                    if((display != null) && (surface != null)) {
                        egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, heightBuf);
                        egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, widthBuf);
                    } else {
                        heightBuf[0] = view.viewHeight;
                        widthBuf[0] = view.viewWidth;
                    }
                    // Only the height is compared, so a difference in width alone does not call
                    // onSurfaceChanged.
                    if(view.surfaceHeight != heightBuf[0]) {
                        view.surfaceHeight = heightBuf[0];
                        view.surfaceWidth = widthBuf[0];
                        onSurfaceChanged(gl, view.surfaceWidth, view.surfaceHeight);
                    }
                }

                GlLayer layer = (view.overlayLayer != null) ? view.overlayLayer : view.baseLayer;

                // On a change of layer, the old one is deactivated before the new one is
                // activated; nothing happens when the choice is unchanged.
                if (currentLayer != layer) {
                    if (currentLayer != null) {
                        currentLayer.setActive(gl, view.surfaceWidth, view.surfaceHeight, false);
                    }

                    currentLayer = layer;
                    currentLayer.setActive(gl, view.surfaceWidth, view.surfaceHeight, true);
                }

                layer.draw(gl);
                view.glLifecycle.onResume();

                // the requests waiting for this frame run on the main thread, as they touch views
                while (!pendingTasks.isEmpty()) {
                    // Requests stay queued while the rendering flag is set, because only a drawn
                    // frame drains them.
                    view.post(((PopupRequest)pendingTasks.remove(0))::onRequest);
                }

            } else {
                view.glLifecycle.onResume();
                view.post(view.hideRunnable);
            }
        }
    }
}
