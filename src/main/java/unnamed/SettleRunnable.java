/*
 * Runs the settle queued by CarouselView.scrollTo, with first as the scroll animator's duration
 * and second as its delay. It returns early if a close is pending, the overlay needs a render, or
 * its host isn't rendering. Otherwise it sets pendingClose, animates scrollAnimator to 0 and posts
 * a DeleteTabTask after the delay.
 */
package unnamed;

final class SettleRunnable implements Runnable {
  final CarouselView carousel;
  final int first;
  final int second;

  SettleRunnable(CarouselView carousel, int firstAndroidValue, int secondAndroidValue) {
    this.carousel = carousel;
    this.first = firstAndroidValue;
    this.second = secondAndroidValue;
  }

  @Override
  public final void run() {
    TabGalleryRenderer overlay = carousel.overlay;
    int duration = this.first;
    int delay = this.second;

    if (overlay.pendingClose || overlay.needsRender() || overlay.host.state != CarouselView.STATE_HOST_RENDERING) {
      return;
    }
    overlay.host.pendingSettle = false;
    overlay.scrollAnimator.setDuration(duration);
    overlay.scrollAnimator.setDelay(delay);
    overlay.scrollAnimator.setTargetValue(0);
    overlay.pendingClose = true;
    overlay.host.view.postDelayed(new DeleteTabTask(overlay, duration), delay);
    overlay.host.view.requestRender();
  }
}
