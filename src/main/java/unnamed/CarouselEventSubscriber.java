/*
 * Keeps the carousel's cards in step with events from the main bus, where CarouselView's
 * constructor registers one instance. Most handlers act only in STATE_HOST_RENDERING. They add,
 * drop or refresh cards in pageManager and move the scroller to match. Bitmap and reload events
 * copy the tab's front bitmap and load progress into its card. The surface event either queues a
 * ClearTabsTask or, once the carousel is STATE_CLOSED, detaches it from the view and returns it to
 * STATE_SHOW_LOGO.
 */
package unnamed;

import android.os.Build;

final class CarouselEventSubscriber {
  final CarouselView carousel;

  CarouselEventSubscriber(final CarouselView carousel) {
    this.carousel = carousel;
  }

  @Subscribe
  public final void onItemRefreshed(final ItemRefreshedEvent event) {
    if (carousel.state == CarouselView.STATE_HOST_RENDERING) {
      Tab tab = event.tab;
      carousel.pageManager.refresh();
    }
  }

  @Subscribe
  public final void onItemSelected(final TabOrderEvent event) {
    if (carousel.state == CarouselView.STATE_HOST_RENDERING) {
      // RenderGuard.begin and end bracket both the card insertion and the scroll, as they do
      // around each removeTab call in the gesture code.
      RenderGuard.begin();
      carousel.pageManager.addTab(event.tab);

      // With forceCenter set, the carousel keeps its position and privateMode; otherwise it takes
      // the new tab's mode and scrolls to its index.
      if (!carousel.forceCenter) {
        carousel.privateMode = event.tab.getPrivacy() == PrivacyMode.Private;
        carousel.scrollToPosition(carousel.items.indexOfItem(event.tab));
      }
      RenderGuard.end();
    }
  }

  @Subscribe
  public final void onItemMoved(final TabSelectEvent event) {
    // Thumbnails are released even when the carousel isn't rendering or has no card for the tab.
    event.tab.releaseThumbnails(true);

    int tabIndex = -1;
    for (int i = 0; i < carousel.pageManager.tabs.size(); i++) {
      TabThumbnailAnimator state = (TabThumbnailAnimator) carousel.pageManager.tabs.get(i);
      if (state.tab == event.tab) {
        tabIndex = i;
        break;
      }
    }

    if (carousel.state == CarouselView.STATE_HOST_RENDERING && tabIndex != -1) {
      // Example: not dragging, with lastFocusIndex 4 and the card at 2 removed, centerIndex
      // becomes 3; with getCenterIndex 4, newIndex is min(3, 3) = 3. While dragging, the count
      // starts from 0.
      int centerIndex = carousel.dragging ? 0 : carousel.pageManager.lastFocusIndex;
      if (centerIndex > 0 && tabIndex < centerIndex) {
        --centerIndex;
      }

      // Stops the overlay's flingScroller when the center lands on the last usable index or one
      // past it.
      if (centerIndex == carousel.items.getUsableCount() - 1
          || centerIndex == carousel.items.getUsableCount()) {
        carousel.overlay.flingScroller.running = false;
      }
      int newIndex = Math.min(centerIndex, carousel.items.getCenterIndex() - 1);

      carousel.pageManager.removeTab(tabIndex);
      carousel.scrollToPosition(newIndex);
    }
  }

  @Subscribe
  public final void onSelectedChanged(final TabTitleEvent event) {
    if (carousel.getSelectedItem() == event.tab) {
      carousel.updateSelection(true);
    }
  }

  @Subscribe
  public final void onRedrawRequested(final TabPinEvent event) {
    if (carousel.state == CarouselView.STATE_HOST_RENDERING) {
      carousel.view.requestRender();
    }
  }

  @Subscribe
  public final void onItemLoaded(final ThumbnailChangedEvent event) {
    refreshItem(event.tab);
  }

  @Subscribe
  public final void onItemUpdated(final TabReloadEvent event) {
    refreshItem(event.tab);
  }

  private void refreshItem(final Tab tab) {
    TabThumbnailAnimator page = carousel.pageManager.findTabCard(tab);
    if (page == null) {
      return;
    }
    CachableBitmap bitmap = page.tab.getFrontBitmap();
    // The toolbar animates in only for the active tab's card when it shows no screenshot.
    // Listeners are notified last, after the bitmap and fade are set.
    if (page.privateMode && !page.showingScreenshot) {
      page.toolbarAnimator.setTargetValue(1f);
    }
    page.setFrontBitmap(bitmap);
    // Example: progress 30 of 100 gives 0.3. A max of 0 or less gives 0 instead of dividing by it.
    page.setFadeProgress(page.tab.getMaxProgress() > 0 ? (float) page.tab.getProgress() / page.tab.getMaxProgress() : 0f);
    page.callback.onPageUpdated(page);
  }

  @Subscribe
  public final void onSurfaceCreated(final ResourceTriple event) {
    // Holds the renderer lock that PageUpdateListener also takes while installing the overlay, so
    // that setup and this teardown don't interleave.
    synchronized (carousel.view.renderer) {
      TabGalleryRenderer overlay = carousel.overlay;
      // dirty lets only one ClearTabsTask be queued until it is cleared again; PageUpdateListener
      // clears it when it shows the carousel.
      if (overlay.host.state == CarouselView.STATE_HOST_RENDERING && !overlay.dirty) {
        overlay.focusState.set(event.first);
        overlay.dirty = true;
        overlay.host.view.queueEvent(new ClearTabsTask(overlay));
      }

      if (overlay.host.state == CarouselView.STATE_CLOSED) {
        synchronized (overlay.host.view.renderer) {
          // Switch back to the default rendering path.
          overlay.host.view.setOverlay(null);
          overlay.host.view.setOnTouchListener(null);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            overlay.host.view.setAccessibilityDelegate(null);
          }

          // Release resources held by the carousel.
          overlay.host.overlay.labelLayer.clearTexture();
          overlay.host.overlay.ghostTab.reset();

          // Return to base state.
          overlay.host.state = CarouselView.STATE_SHOW_LOGO;
          overlay.host.lastSelected = null;
        }
        overlay.host.pageManager.removeAllTabs();

        // Reset additional state.
        overlay.host.overlay.closing = false;
        overlay.host.overlay.pendingClose = false;
      }
    }
  }

  @Subscribe
  public final void onImageLoaded(final BasePresenter event) {
    TabThumbnailAnimator page = carousel.pageManager.findTabCard(event.tab);
    if (page != null) {
      page.startZoom.start();
    }
  }
}
