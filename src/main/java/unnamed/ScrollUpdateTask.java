/*
 * setScrollOffset posts this task, which runs on the view's thread. It clears pending so the next
 * offset change posts it again, and it passes the overlay's scroll offset to the host only in
 * state 2.
 */
package unnamed;

final class ScrollUpdateTask implements Runnable {
    public boolean pending;
    final CarouselView host;

    ScrollUpdateTask(CarouselView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.updateScrollOffset();
    }

    public final void updateScrollOffset() {
        this.pending = false;
        if(this.host.state == 2) {
            this.host.setScrollPosition(this.host.overlay.scrollOffset);
        }

    }
}
