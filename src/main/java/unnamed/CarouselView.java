/*
 * Holds the carousel's shared state and the geometry that maps card indices to scroll offsets.
 * updateLayout sets the card size, pageStep, pageOffset and direction, and offsetForPosition and
 * positionForOffset use them to convert in both directions. state moves between STATE_SHOW_LOGO,
 * STATE_LOAD_RESTORE, STATE_HOST_RENDERING and STATE_CLOSED, and other classes gate their work on
 * it. Scrolls go through flingScroller under its own lock. The constructor registers a
 * CarouselEventSubscriber on the main bus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Coordinates all data belonging to the card carousel.
 */
public final class CarouselView {
  static final Interpolator OVERSHOOT = new SmoothInterpolator(0.45f);
  static final Interpolator DECELERATE = new DecelerateInterpolator(2);

  public final TabGlSurfaceView view;
  public final TabGalleryHost host;
  /**
   * Card bounds: after updateLayout, left holds the card width and top its height.
   * CarouselTabSource's placeholder receives this same object.
   */
  final Bounds layoutState = new Bounds();

  public CarouselTabListener controller;

  public final TabGalleryRenderer overlay;
  public final CarouselTabSource items;
  final TabMetrics insets = new TabMetrics();

  float scrollPosition;
  /**
   * When set, snapToPosition targets offset 0 and selection events don't move the carousel.
   */
  boolean forceCenter;
  public boolean pendingSettle;
  public boolean dragging;
  public final TabStrip pageManager = new TabStrip(this);
  public boolean privateMode;
  Object lastSelected;

  public int state = STATE_SHOW_LOGO;
  public static final int STATE_SHOW_LOGO = 0;
  public static final int STATE_LOAD_RESTORE = 1;
  public static final int STATE_HOST_RENDERING = 2;
  public static final int STATE_CLOSED = 3;

  boolean reversed;
  float snapDuration, settleDuration;
  int pageOffset, pageStep, direction;
  float dragOffset = 0;
  float scale;
  FpsMonitor scroller;

  public final SmoothScroller flingScroller = new SmoothScroller(new PointAdjuster(this));

  final PageListener pageListener = new PageUpdateListener(this);
  final ScrollUpdateTask scrollRunnable = new ScrollUpdateTask(this);

  public CarouselView(final TabGalleryHost host, final TabManager adapter, final TabGlSurfaceView view) {
    Context context = view.getContext();
    this.host = host;
    this.items = new CarouselTabSource(adapter, context, layoutState);
    this.view = view;
    this.overlay = new TabGalleryRenderer(this);

    EventBus.registerScoped(new CarouselEventSubscriber(this), BusChannel.Main);
  }

  final int getMaxScrollOffset() {
    // Example: pageOffset 540, pageStep 1155 and getCenterIndex 6 give 540 + 1155 * 5 = 6315, the
    // largest scroll offset PagerGestureListener allows.
    return pageOffset + pageStep * (items.getCenterIndex() - 1);
  }

  final int getMinScrollOffset() {
    // Equals pageStep * (focusedIndex - 1). PagerGestureListener starts rubber-banding past this
    // bound in normal mode, and below getScrollExtent in private mode.
    return getScrollExtent() - (pageOffset + pageStep);
  }

  final int getScrollExtent() {
    return pageOffset + pageStep * pageManager.focusedIndex;
  }

  public final boolean isIdle() {
    return state == STATE_SHOW_LOGO;
  }

  public final void snapToSelected() {
    Tab selected = getSelectedItem();
    scrollToItem(selected);
  }

  public final void scrollToItem(final Tab destination) {
    scrollTo(destination, 350, 0, false);
  }

  public final void scrollToItemDelayed(final Tab destination) {
    scrollTo(destination, 300, 350, true);
  }

  private void scrollTo(Tab destination, int startDelay, int settleDelay,
                        boolean forceScroll) {
    // While the overlay animates, the request is dropped and blocked is set instead.
    if (overlay.isAnimating()) {
      blocked = true;
      return;
    }

    // The placeholder stands for the last usable item.
    if (destination == items.placeholderItem) {
      destination = items.getItem(items.getUsableCount() - 1);
      startDelay = 300;
      settleDelay = 350;
    }

    privateMode = destination.getPrivacy() == PrivacyMode.Private;
    host.selectTab(destination);

    final int delay = startDelay;
    final int settleTime = settleDelay;

    if (overlay.isAnimating()) {
      blocked = true;
      return;
    }

    // Without forceScroll, the carousel first snaps to the adapter's current item.
    if (!forceScroll) {
      int newSelected = items.indexOfItem(items.getCurrentItem());
      snapToPosition(newSelected);
    }
    // SettleRunnable uses its first value as the scroll animator's duration and its second as the
    // delay. So scrollToItem runs for 350 with no delay, and scrollToItemDelayed runs for 300
    // after 350.
    view.queueEvent(new SettleRunnable(this, delay, settleTime));
  }

  public final void updateLayout() {
    controller.onTabMetricsChanged(insets);

    layoutState.right = getParentWidth();
    layoutState.bottom = getParentHeight() - insets.width - insets.height;

    // Landscape uses a square card as tall as the parent; portrait uses the parent width and the
    // height left after insets. Example: portrait 1080 by 2000 with insets summing to 200 gives
    // left 1080 and top 1800.
    if (getParentWidth() > getParentHeight()) {
      layoutState.left = getParentHeight();
      layoutState.top = layoutState.left;
    } else {
      layoutState.left = getParentWidth();
      layoutState.top = getParentHeight();
      layoutState.top -= insets.width + insets.height;
    }

    // Example: a card 1080 wide gives pageStep (int) 1155.6 = 1155 and pageOffset 540.
    pageStep = (int)(1.07f * layoutState.left);

    pageOffset = layoutState.left / 2;

    direction = IoUtils.isRtl(view) ? -1 : 1;
    scale = 2;

    if (state == STATE_HOST_RENDERING) {
      overlay.needsViewportSetup = true;
      overlay.host.view.requestRender();
    }
  }

  final int getParentWidth() {
    return ((View)view.getParent()).getWidth();
  }

  private int getParentHeight() {
    return ((View)view.getParent()).getHeight();
  }

  /**
   * Scrolls to the item at the given position.
   */
  public final void snapToPosition(final int center) {
    MainThread.init();
    synchronized (flingScroller) {
      // forceCenter sends the scroller to offset 0 instead of the card's offset. The start is the
      // overlay's current offset rounded to whole pixels.
      int nextOffset = forceCenter ? 0 : offsetForPosition(center);
      flingScroller.startScroll(Math.round(overlay.scrollOffset), nextOffset);
      view.requestRender();
    }
  }

  /**
   * Smoothly scrolls the carousel to bring the specified item into the center.
   */
  public final void scrollToPosition(final int position) {
    MainThread.init();
    synchronized (flingScroller) {
      flingScroller.startScrollInterpolated(
          Math.round(overlay.scrollOffset), offsetForPosition(position),
          TabThumbnailAnimator.smoothInterpolator);
      view.requestRender();
    }
  }

  public final int offsetForPosition(final int index) {
    MainThread.init();
    // Positions at or past the usable count sit an extra pageOffset further out. Example: pageStep
    // 1155, pageOffset 540 and 3 usable give 2310 for index 2 and 3465 + 540 = 4005 for index 3;
    // in right-to-left layouts both are negated.
    int position = index * pageStep * direction;
    int tabCount = items.getUsableCount();
    if (tabCount > 0 && index >= tabCount) {
      position += pageOffset * direction;
    }
    return position;
  }

  /**
   * Maps a scroll offset to a card index.
   * @param allowOverscroll When true, clamp to the range of all displayed items.
   * Otherwise, the range depends on the private mode.
   */
  final int positionForOffset(final float rawOffset, final boolean allowOverscroll) {
    MainThread.init();

    float offset = rawOffset;
    int tabCount = items.getUsableCount();
    int minIndex = 0;
    int maxIndex;

    // With allowOverscroll, the range spans every displayed index up to getCenterIndex() - 1.
    // Otherwise normal mode spans 0 to tabCount - 1, and private mode spans tabCount to
    // getCenterIndex() - 1.
    if (allowOverscroll) {
      maxIndex = items.getCenterIndex() - 1;
      minIndex = 0;
    } else {
      if (privateMode) {
        minIndex = tabCount;
      }
      if (privateMode) {
        maxIndex = items.getCenterIndex() - 1;
      } else {
        maxIndex = tabCount - 1;
      }
    }

    // Example: pageStep 1000, pageOffset 500 and tabCount 3 give cornerThreshold 3500 and
    // cardLength 1500. Magnitudes from 2000 to 2750 map to 2, magnitudes up to 3500 map to 3, and
    // beyond that pageOffset is removed, so 4200 rounds 3.7 to 4.
    if (tabCount > 0 && tabCount < items.getCount()) {
      // Correct the range of the scroller to accommodate half-card translation at the end.
      float magnitude = Math.abs(offset);
      int cornerThreshold = Math.abs(offsetForPosition(tabCount));
      int cardLength = pageStep + pageOffset;
      if (magnitude > cornerThreshold - cardLength) {
        if (magnitude < cornerThreshold - cardLength / 2f) {
          --tabCount;
          return IoUtils.clamp(tabCount, minIndex, maxIndex);
        }
        if (magnitude < cornerThreshold) {
          return IoUtils.clamp(tabCount, minIndex, maxIndex);
        }
        offset -= pageOffset * direction;
      }
    }

    float v = offset * direction / pageStep;
    int clamp = IoUtils.clamp(Math.round(v), minIndex, maxIndex);
    return clamp;
  }

  public final void setScrollPosition(final float offset) {
    scrollPosition = offset;
    pageManager.relayout();
  }

  public final int computeCurrentIndex() {
    // Reads scrollPosition rather than overlay.scrollOffset, without overscroll, so the index
    // stays within the current mode's range.
    return positionForOffset(scrollPosition, false);
  }

  public final Tab getSelectedItem() {
    int position = computeCurrentIndex();
    Tab tab = items.getItem(position);
    return tab;
  }

  public final void updateSelection(final boolean force) {
    if (state == STATE_SHOW_LOGO) {
      return;
    }

    Tab selected = getSelectedItem();
    boolean changed = selected != lastSelected;
    // force refreshes the label even when the item is unchanged, but the listener hears only of
    // real changes.
    if (force || changed) {
      lastSelected = selected;
      if (selected != null) {
        overlay.label = selected.getTitle();
        overlay.refreshLabel();
        if (changed) {
          itemSelectionListener.onSelectionChanged();
        }
      }
    }
  }

  public CarouselSelectionListener itemSelectionListener;
  public boolean blocked;

  /**
   * Fades the cards toward the given brightness, 1 being undimmed.
   */
  public final void setDimAmount(final float amount) {
    overlay.zoomAnimator.setTargetValue(amount);
    view.requestRender();
  }

  /**
   * Sets the depths of the GL scene for a surface of the given size. The near plane lies
   * snapDuration away, where one unit is one pixel; the cards lie settleDuration further back, so
   * they show at 1 / scale of their size.
   */
  final void updateDepths(final int width, final int height) {
    // Example: a 1080 by 1920 surface with scale 2 gives snapDuration 1920 and settleDuration
    // 1920. Taking the max with 1 keeps a zero-sized surface from giving a zero distance.
    snapDuration = Math.max(1, Math.max(width, height));
    settleDuration = snapDuration * (scale - 1);
  }

  /**
   * Closes the carousel once both the zoom into the selected tab and the close animation are
   * done; whichever ends last calls this. Does nothing after the carousel is closed.
   */
  static void finishClose(final CarouselView carousel) {
    if (carousel.state != STATE_CLOSED && carousel.overlay.closing && carousel.pendingSettle) {
      carousel.state = STATE_CLOSED;
      EventBus.dispatchEvent(new BooleanOption(false));
      carousel.controller.onTabsChanged();
    }
  }

  public static TabGlSurfaceView getView(final CarouselView carousel) {
    return carousel.view;
  }

  public static CarouselTabSource getItems(final CarouselView carousel) {
    return carousel.items;
  }

  public static int getCurrentIndex(final CarouselView carousel) {
    return carousel.computeCurrentIndex();
  }
}
