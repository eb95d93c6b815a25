/*
 * Snaps a scroller's target x to the offset of the nearest card, passing the carousel's reversed
 * flag as allowOverscroll.
 */
package unnamed;

import android.graphics.Point;

final class PointAdjuster implements ScrollTargetAdjuster {
  final CarouselView carousel;

  PointAdjuster(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override
  public final void onPositionChanged(Point result) {
    int x = carousel.offsetForPosition(carousel.positionForOffset(result.x, carousel.reversed));
    result.x = x;
  }
}
