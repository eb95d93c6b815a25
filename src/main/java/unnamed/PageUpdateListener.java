/*
 * Moves the carousel from restoring to rendering and wires the view for it. Under the renderer
 * lock, it seeds the overlay's offset and label, installs the overlay, a gesture-driven touch
 * listener and, on API 16 and up, the accessibility bridge. It then announces the change on the
 * bus.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;

final class PageUpdateListener implements PageListener {
  final CarouselView carousel;

  PageUpdateListener(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override // PageListener
  public final void onPageUpdated(final TabThumbnailAnimator page) {
    boolean loading = page.privateMode;
    // Only the active tab's page arriving during STATE_LOAD_RESTORE switches the carousel to
    // rendering. Later updates just request a frame.
    boolean licked = loading && carousel.state == CarouselView.STATE_LOAD_RESTORE;
    if (licked) {
      synchronized (carousel.view.renderer) {
        carousel.state = CarouselView.STATE_HOST_RENDERING;

        // Show the carousel.
        TabGalleryRenderer overlay = carousel.overlay;
        float timeStamp = carousel.scrollPosition;
        // Clearing dirty lets CarouselEventSubscriber queue a ClearTabsTask again.
        overlay.dirty = false;
        // The overlay starts from the carousel's own scroll position.
        overlay.scrollOffset = timeStamp;
        overlay.refreshLabel();
        overlay.fadeAnimator.setTargetValue(0);
        carousel.view.setOverlay(carousel.overlay);

        // Set up our custom gesture recognizer.
        Context context = carousel.view.getContext();
        PagerGestureListener recognizer = new PagerGestureListener(carousel);
        GestureDetector detector = new GestureDetector(context, recognizer);
        carousel.view.setOnTouchListener(
            new GestureTouchListener(carousel, detector, recognizer));

        carousel.view.requestRender();

        // Enable accessibility.
        if (Build.VERSION.SDK_INT >= 16) {
          carousel.view.setAccessibilityDelegate(new AccessibilityBridge(carousel));
        }
      }

      // Dispatched after the renderer lock is released; the closing path sends
      // BooleanOption(false).
      EventBus.dispatchEvent(new BooleanOption(true));
    }

    if (carousel.state != CarouselView.STATE_SHOW_LOGO) {
      carousel.view.requestRender();
    }
  }
}
