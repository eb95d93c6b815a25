/*
 * Starts clearing all tabs: raises fadeAnimator, runs scrollAnimator to 1 over 350 with no delay,
 * and sets pendingRemoval so draw acts once that finishes. It then posts ClearTabsDoneTask and
 * requests a frame.
 */
package unnamed;

final class ClearTabsTask implements Runnable {
    final TabGalleryRenderer renderer;

    ClearTabsTask(TabGalleryRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        TabGalleryRenderer renderer = this.renderer;
        renderer.fadeAnimator.setTargetValue(1.0F);
        renderer.scrollAnimator.setDuration(350.0F);
        renderer.scrollAnimator.setDelay(0.0F);
        renderer.scrollAnimator.setTargetValue(1.0F);
        renderer.pendingRemoval = true;
        CarouselView.getView(renderer.host).post(new ClearTabsDoneTask(renderer));
        CarouselView.getView(renderer.host).requestRender();
    }
}
