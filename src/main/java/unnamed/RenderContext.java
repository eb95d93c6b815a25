package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The surface the OBML pages of one window share. Only the host's active page is shown on it: the
 * surface passes its size and touches to that page, and after each requested frame runs the
 * page's frame step (animation, fling and popup), which asks for the next frame when needed.
 */
public final class RenderContext extends View implements RenderSurface {
    final GestureController controller;
    private final ViewHost host;

    public RenderContext(Context context, ViewHost host) {
        super(context);
        this.host = host;
        this.controller = new GestureController(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ScrollView2.applyLayout(this, w, h);
        if (host.activeView != null) {
            host.activeView.onSizeChanged(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active page there is nothing to scroll.
        if (controller.view == null) {
            return super.onTouchEvent(event);
        }
        return controller.handleTouch(event);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public GestureController getController() {
        return controller;
    }

    @Override
    public void requestRender() {
        ScrollView2 view = host.activeView;
        invalidate();
        if (view != null) {
            postOnAnimation(view.flingStepRunnable);
        }
    }

    @Override
    public void requestUpdate() {
        ScrollView2 view = host.activeView;
        if (view != null) {
            view.onSizeChanged(getWidth(), getHeight());
        }
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public boolean handlePopupRequest(PopupRequest request) {
        // The engine prepares popups itself (ScrollView2.onPopupReady).
        return false;
    }
}
