/*
 * Connects a top toolbar container to a navigation listener. Container callbacks for position,
 * show, hide and scroll reach the listener only when one is set, and the show and hide callbacks
 * also post a TopToolbarChangeEvent. Turning it visible registers its event subscriber, so tab and
 * visibility events can recompute the toolbar. Turning it invisible unregisters that subscriber
 * and makes the bar INVISIBLE. The toolbar counts as enabled only when it is not locked and is
 * either globally visible or forced to show.
 */
package unnamed;

import android.view.View;

import com.opera.android.bar.TopToolbarContainer;

public final class TopToolbarController implements PrivateStateHolder {

    protected NavigationBridgeBase listener;
    public TopToolbarContainer toolbar;
    private boolean visible;

    private final TopToolbarEventSubscriber eventSubscriber = new TopToolbarEventSubscriber(this, (byte) 0);

    static void refreshVisibility(TopToolbarController controller, boolean animate, int offsetType) {
        if (controller.isEnabled()) {
            controller.applyVisibility(true, animate, offsetType);
        } else {
            controller.applyVisibility(false, animate, offsetType);
        }
    }

    @Override
    public final void setListener(NavigationBridgeBase listener) {
        this.listener = listener;
        updateListener();
    }

    @Override
    public final void setVisible(boolean visible) {
        if (visible) {
            // setToolbar must be called before setVisible(false), because that branch uses the
            // toolbar.
            EventBus.register(eventSubscriber);
        } else {
            EventBus.unregister(eventSubscriber);
            toolbar.setBarVisibility(View.INVISIBLE);
        }
        this.visible = visible;
        // setListener and setVisible both end here, so the listener gets the current offset as
        // soon as a listener is set and the controller is visible.
        updateListener();
    }

    private void updateListener() {
        if (visible && listener != null) {
            onScroll(toolbar.offset);
        }
    }

    @Override
    public final void setToolbar(TopToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onPositionChanged(int position) {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    @Override
    public final void onShowAnimated(boolean animated, int from, int to) {
        if (listener != null) {
            listener.onShowAnimated(animated, from, to);
            // The event's first flag tells an animated callback from a plain one and the second
            // tells show from hide; for example, onHideAnimated sends (true, false).
            EventBus.dispatchEvent(new TopToolbarChangeEvent(true, true));
        }
    }

    @Override
    public final void onHideAnimated(int duration) {
        if (listener != null) {
            listener.onHideAnimated(duration);
            EventBus.dispatchEvent(new TopToolbarChangeEvent(true, false));
        }
    }

    @Override
    public final void onShow(boolean animated, int position) {
        if (listener != null) {
            listener.onShow(animated, position);
            EventBus.dispatchEvent(new TopToolbarChangeEvent(false, true));
        }
    }

    @Override
    public final void onHide(int position) {
        if (listener != null) {
            listener.onHide(position);
            EventBus.dispatchEvent(new TopToolbarChangeEvent(false, false));
        }
    }

    @Override
    public final void onScroll(int position) {
        if (listener != null) {
            listener.onScroll(position);
        }
    }

    final boolean isEnabled() {
        return !toolbar.locked
                && (ToolbarVisibilityManager.isVisible() || toolbar.forceShow);
    }

    final void applyVisibility(boolean visibility, boolean animate, int offsetType) {
        toolbar.updateVisibility(visibility, animate, offsetType);
    }
}
