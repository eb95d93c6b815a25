/*
 * Posted by draw when a pending close completes; finishes closing the carousel unless the host
 * state is 0.
 */
package unnamed;

final class ReopenTabTask implements Runnable {
    final TabGalleryRenderer renderer;

    ReopenTabTask(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        if(this.renderer.host.state != 0) {
            CarouselView.finishClose(this.renderer.host);
        }
    }
}
