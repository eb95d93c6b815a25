/*
 * Performs one frame of work for a ScrollView2. If a popup is pending, it applies the pending
 * render and fires and releases any current request. It then either steps the scale animation or,
 * when paused, refreshes scroll state and advances the gesture controller's scroll. Finally it
 * flushes pending work and requests another render if renderRequeued is set.
 */
package unnamed;

final class FrameTask implements Runnable {
    final ScrollView2 owner;

    FrameTask(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.popupPending) {
            ScrollView2.applyPendingRender(this.owner);
            if (ScrollView2.currentRequest != null) {
                ScrollView2.currentRequest.onRequest();
                ScrollView2.releaseRequest();
            }
        }
        // A nonzero animStartScale means a zoom animation is running, and that takes precedence
        // over gesture scrolling for this frame.
        if (this.owner.animStartScale != 0) {
            this.owner.stepAnimation();
        }
        else if (this.owner.paused) {
            ScrollView2.refreshScrollState(this.owner);
            if (this.owner.getGestureController() != null) {
                this.owner.getGestureController().updateScroll();
            }
        }
        ScrollView2.flushPending(this.owner);
        if (this.owner.renderRequeued) {
            this.owner.requestRender();
        }
    }
}
