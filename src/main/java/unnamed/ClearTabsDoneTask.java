/*
 * Posted by ClearTabsTask after the clear animation starts; tells the host's controller that the
 * tabs were cleared.
 */
package unnamed;

final class ClearTabsDoneTask implements Runnable {
    final TabGalleryRenderer renderer;

    ClearTabsDoneTask(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.host.controller.onTabsCleared();
    }
}
