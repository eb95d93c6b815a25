/*
 * Only while rendering, asks each card from pageManager.selectedIndex through lastVisibleEnd,
 * capped at the last card, to update its zoom state. Nothing runs when selectedIndex exceeds that
 * cap.
 */
package unnamed;

public final class PreloadRunnable implements Runnable {
  final CarouselView carousel;

  public PreloadRunnable(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override
  public final void run() {
    if (carousel.state != CarouselView.STATE_HOST_RENDERING) {
      return;
    }

    TabStrip pileView = carousel.pageManager;
    int minIndex = pileView.selectedIndex;
    int maxIndex = Math.min(pileView.lastVisibleEnd, pileView.tabs.size() - 1);
    for (int i = minIndex; i <= maxIndex; i++) {
      TabThumbnailAnimator page = (TabThumbnailAnimator) pileView.tabs.get(i);
      page.updateZoomState();
    }
  }
}
