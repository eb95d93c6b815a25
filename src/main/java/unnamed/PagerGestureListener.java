/*
 * Turns detector callbacks into carousel movement. handleDown records the mode, the index and the
 * card under the finger. The first movement in handleScroll decides whether that card is dragged
 * vertically (flingPage) or the row scrolls horizontally, with rubber-banding at the boundary.
 * onSingleTapUp checks the close button, then the tab area, then a card. onFling either predicts a
 * vertical fling to close a card, predicts a fling across the boundary to set privateMode only, or
 * flings the row. GestureTouchListener reads and clears pressedPage and flingPage when the finger
 * lifts.
 */
package unnamed;

import android.view.MotionEvent;

final class PagerGestureListener extends SmoothGestureListener {
  final CarouselView host;
  TabThumbnailAnimator pressedPage;
  TabThumbnailAnimator flingPage;
  /**
   * Drag collected past the boundary and fed to IoUtils.damp for the rubber-band effect; reset on
   * each down.
   */
  private float accumulatedDrag;
  private boolean wasPrivate;
  private int startIndex;
  private boolean pressedEdge;

  PagerGestureListener(final CarouselView host) {
    super();

    this.host = host;
  }

  private int pointToIndex(final float point) {
    // Converts a screen x into a scene offset around the view center, then shifts it by
    // scrollOffset and by half the gap between card width and pageStep. positionForOffset then
    // picks the card, with overscroll allowed.
    float dragX = (point - host.view.getWidth() / 2) * host.scale;
    float carouselPageStart = host.overlay.scrollOffset
        + dragX
        + (host.layoutState.left - host.pageStep) / 2f;
    int index = host.positionForOffset(carouselPageStart, true);
    return index;
  }

  @Override // SmoothGestureListener
  public final boolean handleDown(final MotionEvent event) {
    if (host.overlay.isClosing()) {
      return true;
    }
    wasPrivate = host.privateMode;
    startIndex = host.computeCurrentIndex();
    accumulatedDrag = 0;
    flingPage = null;

    // Pressed down. Stop flinging!
    host.flingScroller.stop();

    // Check whether we're in the tab row.
    float x = (event.getX() - host.view.getWidth() / 2) * host.scale;
    float y = (event.getY() - host.view.getHeight() / 2) * host.scale;
    pressedEdge = host.overlay.isInTabRow(y);
    if (host.overlay.isPointInTabArea(x, y)) {
      // Pressed down on a tab.
      int index = pointToIndex(event.getX());
      pressedPage = (TabThumbnailAnimator) host.pageManager.tabs.get(index);
    } else {
      pressedPage = null;
    }

    return true;
  }

  @Override // SmoothGestureListener
  public final boolean handleScroll(
      final MotionEvent first, final MotionEvent second, final float distanceX,
      final float distanceY) {
    if (host.overlay.isClosing()) {
      return true;
    }

    if (distanceX != 0 || distanceY != 0) {
      // Only the first nonzero movement with a pressed card decides between a vertical card drag
      // and scrolling, because pressedPage is cleared here either way.
      if (pressedPage != null) {
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
          // Mostly vertical: drag the pressed card instead of scrolling.
          flingPage = pressedPage;
          host.snapToPosition(host.computeCurrentIndex());
        }
        pressedPage = null;
      }

      if (flingPage != null) {
        float deltaY = (second.getY() - lastY) * host.scale;
        // Downward drags are damped toward half the card height, while upward ones pass through,
        // so a negative fade value means the card moved up.
        if (deltaY > 0) {
          deltaY = IoUtils.damp(deltaY, host.layoutState.top / 2);
        }
        flingPage.setFadeProgress(deltaY);
        host.view.requestRender();
      } else {
        // Normal symmetrical scrolling.
        float targetX = distanceX;
        // Example: density 3 clamps each step to ±6 and triples it, so a 10-pixel move across the
        // tab row scrolls 18.
        if (pressedEdge) {
          // Drag faster across the tab row.
          float limitX = IoUtils.clamp(targetX, -AndroidUtils.getDensity() * 2, AndroidUtils.getDensity() * 2);
          targetX = limitX * 3;
        }

        float newPosition2 = host.overlay.scrollOffset + host.scale * targetX;

        // Only when focusedIndex is above 0 does the offset past the boundary follow the damped
        // accumulated drag: in normal mode outward from getMinScrollOffset, in private mode inward
        // from getScrollExtent. Example: pageStep 1000 and pageOffset 500 give rubberLength 1.5 *
        // 1000 = 1500.
        if (host.pageManager.focusedIndex > 0) {
          int startOffset = host.getMinScrollOffset();
          int endOffset = host.getScrollExtent();
          if (Math.abs(newPosition2) > startOffset && !wasPrivate
              || Math.abs(newPosition2) < endOffset && wasPrivate) {
            accumulatedDrag += host.scale * targetX * host.direction;
            float rubberLength = 1.5f * (host.pageStep / 2f + host.pageOffset);
            if (wasPrivate) {
              float offset = IoUtils.damp(-accumulatedDrag, rubberLength);
              newPosition2 = host.direction * endOffset - offset * host.direction;
            } else {
              float offset = host.direction * startOffset
                  + IoUtils.damp(accumulatedDrag, rubberLength) * host.direction;
              newPosition2 = offset;
            }
          }
        }

        float newPosition = Math.min(newPosition2,
            host.direction == 1 ? host.getMaxScrollOffset() : 0);
        newPosition = Math.max(newPosition, host.direction == 1 ? 0 : -host.getMaxScrollOffset());

        host.overlay.setScrollOffset(newPosition);
        host.scrollRunnable.updateScrollOffset();

        // While dragging, privateMode follows whether the overlay's progress is past its midpoint.
        host.privateMode = host.overlay.getProgress() > 0.5f;
      }
    }

    return true;
  }

  @Override // SmoothGestureListener
  public final void onShowPress(final MotionEvent event) {
  }

  @Override // SmoothGestureListener
  public final boolean onSingleTapConfirmed(final MotionEvent event) {
    return true;
  }

  @Override // SmoothGestureListener
  public final boolean onDoubleTap(final MotionEvent event) {
    return true;
  }

  @Override // SmoothGestureListener
  public final boolean onSingleTapUp(final MotionEvent event) {
    flingPage = pressedPage = null;

    float x = (event.getX() - host.view.getWidth() / 2) * host.scale;
    float y = (event.getY() - host.view.getHeight() / 2) * host.scale;
    int tappedIndex = host.overlay.findTabAt(x, y);

    TabGalleryRenderer renderer = host.overlay;
    // The hit point is offset by 0.35 of a delete icon enlarged 1.3 times: against direction in x
    // and plus 0.35 icon heights in y.
    float iconWidth = renderer.deleteIcon.getBitmapWidth() * renderer.host.scale * 1.3f;
    float iconHeight = renderer.deleteIcon.getBitmapHeight() * renderer.host.scale * 1.3f;
    float iconX = x - 0.35f * iconWidth * renderer.host.direction;
    float iconY = 0.35f * iconHeight + y;
    int index;
    if (renderer.isAnimating() || !renderer.isPointInTabArea(iconX, iconY)
        || iconY > iconHeight + renderer.getTabTop()) {
      index = -1;
    } else {
      float actualX = iconX + renderer.scrollOffset;
      // privateMode is passed as allowOverscroll, so in private mode the lookup spans every
      // displayed card.
      index = renderer.host.positionForOffset(actualX, renderer.host.privateMode);

      float leftEdge = renderer.host.offsetForPosition(index) - renderer.host.layoutState.left / 2f;
      // A hit needs the point within one iconWidth of the card's right edge in left-to-right
      // layouts, or of its left edge in right-to-left ones. leftEdge is the card's offset less
      // half its width.
      if ((renderer.host.direction >= 0 || !(actualX < leftEdge + iconWidth))
          && (renderer.host.direction <= 0
              || !(actualX > renderer.host.layoutState.left + leftEdge - iconWidth))) {
        // Not on the close button.
        index = -1;
      }
    }

    if (index != -1) {
      // Clicked on the close button of a tab. Shut it off!
      Tab tab = host.items.getItem(index);
      TabThumbnailAnimator page = host.pageManager.findTabCard(tab);
      if (page != null) {
        page.resetAnimators();
        page.cancelAnimators();
        host.view.requestRender();
      }
      RenderGuard.begin();
      host.host.removeTab(tab);
      RenderGuard.end();
    } else if (host.overlay.isPointInTabArea(x, y)) {
      int position = pointToIndex(event.getX());
      Tab selectedTab = host.items.getItem(position);
      host.scrollToItem(selectedTab);
    } else if (tappedIndex != -1 && tappedIndex < host.items.getCount()) {
      // Tapped a card: go to it.
      if (tappedIndex == host.computeCurrentIndex()) {
        host.snapToSelected();
      } else {
        host.privateMode =
            host.items.getItem(tappedIndex).getPrivacy() == PrivacyMode.Private;
        host.snapToPosition(tappedIndex);
      }
    }

    return true;
  }

  @Override // SmoothGestureListener
  public final boolean onFling(
      final MotionEvent first, final MotionEvent second, final float velocityX,
      final float velocityY) {
    if (host.overlay.isClosing()) {
      return true;
    }
    float velocityFactorX = (pressedEdge ? 3 : 1) * (host.scale * velocityX);

    int dx = Math.round(velocityFactorX);
    int dy = Math.round(host.scale * velocityY);

    if (host.privateMode != wasPrivate) {
      // Mode changed during the gesture: don't fling.
      return false;
    }

    if (flingPage != null) {
      // Fling up to close.
      if (velocityY < 0) {
        int finalY;
        synchronized (host.flingScroller) {
          host.flingScroller.flingScroll(0, 0, dy);
          finalY = host.flingScroller.getY();
          host.flingScroller.stop();
        }

        if (finalY + flingPage.fadeAnimator.getCurrentValue()
                < -host.layoutState.top * 0.5f) {
          Tab tab = flingPage.tab;
          TabThumbnailAnimator page = host.pageManager.findTabCard(tab);
          if (page != null) {
            page.resetAnimators();
            page.cancelAnimators();
            host.view.requestRender();
          }
          RenderGuard.begin();
          host.host.removeTab(tab);
          RenderGuard.end();
          flingPage = pressedPage = null;
          return true;
        }
      }
      return false;
    }

    int tabCount = host.items.getUsableCount();
    // The fling crosses the boundary in two cases: normal mode at the last usable index flinging
    // toward higher indices, or private mode at index tabCount flinging toward lower ones.
    if (!host.privateMode && startIndex == tabCount - 1 && host.direction * velocityX < 0
        || host.privateMode && startIndex == tabCount && host.direction * velocityX > 0) {
      // Fling across the boundary after the last usable tab: only update the private mode.
      synchronized (host.flingScroller) {
        // reversed is true only during this flingScroll call, so any PointAdjuster adjustment made
        // within it snaps with overscroll allowed. privateMode then follows whether the predicted
        // end lands at or past tabCount.
        host.reversed = true;
        int currentPosition = Math.round(host.overlay.scrollOffset);
        host.flingScroller.flingScroll(currentPosition, -dx, 0);
        host.reversed = false;
        host.privateMode = host.positionForOffset(host.flingScroller.getX(), true)
            >= tabCount;
        host.flingScroller.stop();
        return false;
      }
    } else {
      pressedPage = null;
      synchronized (host.flingScroller) {
        int startingPosition = Math.round(host.overlay.scrollOffset);
        host.flingScroller.flingScroll(startingPosition, -dx, 0);
        host.view.requestRender();
      }
    }

    return true;
  }
}
