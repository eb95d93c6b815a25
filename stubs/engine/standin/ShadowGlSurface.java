// Stand-in for the device's GL driver behind android.opengl.GLSurfaceView, which Robolectric
// doesn't have (its GL thread never gets a surface, so no frame is ever drawn): a render thread of
// its own runs the queued events and, while the view shows, draws a frame every 16 ms with a GL
// whose calls draw nothing. The surface is created when the view shows and destroyed when it
// hides; the thread ends when the view leaves its window. So the tab gallery's animations run and
// its cards take touches; the cards themselves are not drawn. The layer under the gallery, which
// would draw compressed pages with the native page engine, is missing with that engine: an empty
// layer stands in for it.
package standin;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import unnamed.GlLayer;
import unnamed.TabGlSurfaceView;

/** Shadow of android.opengl.GLSurfaceView. */
@Implements(GLSurfaceView.class)
public class ShadowGlSurface extends ShadowGLSurfaceView {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);

    @RealObject
    private GLSurfaceView view;
    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private volatile GLSurfaceView.Renderer renderer;
    private volatile boolean paused;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        if (view instanceof TabGlSurfaceView && ((TabGlSurfaceView) view).baseLayer == null) {
            ((TabGlSurfaceView) view).baseLayer = (GlLayer) Proxy.newProxyInstance(GlLayer.class.getClassLoader(),
                    new Class<?>[] {GlLayer.class}, (proxy, method, args) -> null);
        }
        Thread thread = new Thread(this::render, "GL stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        events.add(event);
    }

    @Implementation
    @Override
    protected void onPause() {
        paused = true;
    }

    @Implementation
    @Override
    protected void onResume() {
        paused = false;
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The render thread: events as they come, a frame every 16 ms while the view shows. */
    private void render() {
        boolean attached = false;
        boolean hasSurface = false;
        int width = -1;
        int height = -1;
        try {
            while (!attached || view.isAttachedToWindow()) {
                attached |= view.isAttachedToWindow();
                for (Runnable event = events.poll(16, TimeUnit.MILLISECONDS); event != null; event = events.poll()) {
                    event.run();
                }
                boolean shows = !paused && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
                if (!shows && hasSurface) {
                    hasSurface = false;
                    view.surfaceDestroyed(view.getHolder());
                } else if (shows) {
                    if (!hasSurface) {
                        hasSurface = true;
                        width = -1;
                        renderer.onSurfaceCreated(GL, null);
                    }
                    if (view.getWidth() != width || view.getHeight() != height) {
                        width = view.getWidth();
                        height = view.getHeight();
                        renderer.onSurfaceChanged(GL, width, height);
                    }
                    try {
                        renderer.onDrawFrame(GL);
                    } catch (LinkageError noEgl) {
                        // While the view is resized the app asks EGL for the surface's size; there
                        // is no EGL here, so that frame is dropped and the next one is drawn.
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
