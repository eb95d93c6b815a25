/*
 * Supplies the carousel's accessibility node provider: the first request creates a
 * TabAccessibilityProvider over the carousel's view and page manager, and later requests return
 * that same instance.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

final class AccessibilityBridge extends View.AccessibilityDelegate {
  final CarouselView carousel;
  private AccessibilityNodeProvider provider;

  AccessibilityBridge(CarouselView carousel) {
    super();
    this.carousel = carousel;
  }

  @Override
  public final AccessibilityNodeProvider getAccessibilityNodeProvider(final View host) {
    if (provider == null) {
      provider = new TabAccessibilityProvider(carousel.view, carousel.pageManager);
    }

    return provider;
  }
}
