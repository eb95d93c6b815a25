/*
 * Posted by draw once a pending removal ends while the host is blocked; snaps the host to the
 * selected tab.
 */
package unnamed;

final class CloseTabTask implements Runnable {
    final TabGalleryRenderer renderer;

    CloseTabTask(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.host.snapToSelected();
    }
}
