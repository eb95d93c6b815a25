/*
 * Reference-counts dimming requests for the start page. Each DimmingStartedEvent or
 * OverlayOpenedEvent acquires and each matching ended or closed event releases. Only the first
 * acquire dims the page's Dimmer, with that request's handle, and the dim is removed when the
 * count falls back to zero, so overlapping requests share one dim.
 */
package unnamed;

final class DimmerController {
    /**
     * Handle from the request that started the current dim; cleared when the dim is undone.
     */
    private BrowserCallback activeHandle;
    final StartPageFragment owner;
    private int refCount;

    private DimmerController(StartPageFragment owner) {
        this.owner = owner;
        this.refCount = 0;
    }

    DimmerController(StartPageFragment owner, byte unused) {
        this(owner);
    }

    private void acquire(BrowserCallback handle) {
        this.refCount++;
        // From 0, a first acquire makes the count 1 and dims; a second makes it 2 and keeps the
        // first handle.
        boolean isFirst = this.refCount <= 1;
        if (isFirst) {
            this.activeHandle = handle;
            this.owner.dimmer.dim(this.activeHandle, 0, 0);
        }
    }

    private void release() {
        this.refCount--;
        boolean isEmpty = this.refCount <= 0;
        if (isEmpty) {
            this.owner.dimmer.undim(this.activeHandle);
            this.activeHandle = null;
        }
    }

    @Subscribe
    public final void onStartEvent(DimmingStartedEvent event) {
        acquire(new DimmerShowCallback(this));
    }

    @Subscribe
    public final void onEndEvent(DimmingEndedEvent event) {
        release();
    }

    @Subscribe
    public final void onBeginEvent(OverlayOpenedEvent event) {
        acquire(new DimmerHideCallback(this));
    }

    @Subscribe
    public final void onFinishEvent(OverlayClosedEvent event) {
        release();
    }
}
