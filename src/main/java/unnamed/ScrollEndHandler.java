/*
 * Posts itself to the view when the observed animator reports an event. It then sets
 * pendingSettle, and if the overlay is already closing it closes the carousel, dispatching
 * BooleanOption(false) and calling controller.onTabsChanged. The byte constructor only delegates.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;

// Closes the carousel once it is done, on the view's thread.
final class ScrollEndHandler extends AnimationObserver implements Runnable {
  final CarouselView carousel;

  ScrollEndHandler(CarouselView carousel) {
    super();
    this.carousel = carousel;
  }

  ScrollEndHandler(CarouselView carousel, byte unused) {
    this(carousel);
  }

  @Override // AnimationObserver
  public final void onEvent(final Animator event) {
    carousel.view.post(this);
  }

  @Override // Runnable
  public final void run() {
    carousel.pendingSettle = true;
    if (carousel.state != CarouselView.STATE_CLOSED && carousel.overlay.closing
        && carousel.pendingSettle) {
      carousel.state = CarouselView.STATE_CLOSED;
      EventBus.dispatchEvent(new BooleanOption(false));
      carousel.controller.onTabsChanged();
    }
  }
}
