/*
 * A GLSurfaceView that always uses its own GlRenderer. It keeps the layers, sizes and frame time
 * that the renderer reads, and forwards pause, resume and surface loss to a TextureRenderer.
 * hide() clears the rendering flag and removes the view from layout.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class TabGlSurfaceView extends GLSurfaceView {

    public final Runnable hideRunnable = new HideOnStopTask(this);

    public GlLayer baseLayer;
    public GlLayer overlayLayer;
    /**
     * Volatile because hide writes it on the main thread while onDrawFrame reads it on the GL
     * thread.
     */
    public volatile boolean rendering;
    final TextureRenderer glLifecycle = AppServices.createMiniTextureManager();
    /**
     * Field initializers run before the constructor bodies call setRenderer, so renderer is
     * already set by then.
     */
    public final GlRenderer renderer = new GlRenderer(this, (byte) 0);
    long lastFrameTime = 0;

    int surfaceWidth;
    int surfaceHeight;

    int viewWidth;
    int viewHeight;

    public TabGlSurfaceView(Context context) {
        super(context);

        setId(R.id.tab_carousel);
        // The view draws with its own renderer, whatever is passed.
        setRenderer(null);
    }

    /** Inflated with the activity's window (browser_activity). */
    public TabGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setId(R.id.tab_carousel);
        setRenderer(null);
    }

    public final void setOverlay(GlLayer overlay) {
        if (overlay != overlayLayer) {
            // The swap is made under the renderer's lock, so it waits for any frame that is inside
            // its locked draw step.
            synchronized (renderer) {
                overlayLayer = overlay;
            }

            requestRender();
        }
    }

    public final void hide() {
        rendering = false;
        setVisibility(GONE);
    }

    @Override
    public void onSizeChanged(int w, int h, int previousW, int previousH) {
        super.onSizeChanged(w, h, previousW, previousH);
        viewWidth = w;
        // Recorded for onDrawFrame, which checks the surface height against viewHeight.
        viewHeight = h;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        glLifecycle.init();
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onPause() {
        glLifecycle.flush();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        glLifecycle.onSurfaceCreated();
    }

    @Override
    public void setRenderer(Renderer ignored) {
        super.setRenderer(renderer);
    }
}
