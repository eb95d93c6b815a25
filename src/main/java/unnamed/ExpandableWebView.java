/*
 * A web view that makes room for a header of spinnerHeight pixels by combining a layout top
 * margin, a Y translation and page scroll. The scroll callbacks change the top margin at once but
 * queue the matching scroll and translation in pendingScrollBy and pendingTranslationY, and
 * onLayout applies them once the new margin is laid out. TouchTracker keeps touch coordinates
 * steady while the view moves. The scroll-bar and scroll-metric overrides take the header part and
 * the translation out of their measurements.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ExpandableWebView extends ScrollAwareWebView {
  private int pendingScrollBy;
  private final TouchTracker touchTracker;
  private int pendingTranslationY;
  /**
   * The margin that the last scroll callback aimed for; ExpandableScrollHandler.onDragEnd scrolls
   * by its gap to the current translation.
   */
  int translationTarget;
  boolean isFlinging;
  /**
   * True only while a pull is active; getGlobalVisibleRect then reports spinnerHeight more at the
   * bottom.
   */
  private boolean extendBottom;
  /**
   * Mirrors the last value passed to setTranslationY, for the drawing and scroll-bar code.
   */
  float translationOffset;
  /**
   * Holds ScrollState.NORMAL or ScrollState.OVERSCROLL.
   */
  int scrollState;

  @Override
  protected final ScrollHandler createLayerFactory() {
    return new ExpandableScrollHandler(this);
  }

  public ExpandableWebView(Context context, WebViewTab host) {
    super(context, host);
    touchTracker = new TouchTracker(this);
    scrollState = ScrollState.NORMAL;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public final void setTranslationY(float offset) {
    // Stored before the super call, so any drawing triggered by it reads the new offset.
    translationOffset = offset;
    super.setTranslationY(offset);
    // Invalidate unless the high bit of the private view flags is already set.
    boolean highBitSet = ((Integer) IoUtils.readField(this, "mPrivateFlags")
        & 0x80000000) == Integer.MIN_VALUE;
    if (!highBitSet) {
      invalidate();
    }
  }

  @Override
  protected final void onLayout(boolean anotherBoolean, int x1, int y1, int x2, int y2) {
    super.onLayout(anotherBoolean, x1, y1, x2, y2);

    // Apply the scroll and translation deferred until layout.
    if (pendingScrollBy != 0) {
      // pendingScrollBy comes from onOverScrollChanged, as the gap between the requested margin
      // and the margin at that time.
      suppressScrollEvent = true;
      scrollBy(0, pendingScrollBy);
      pendingScrollBy = 0;
    }

    // A value of -1 means nothing is queued; 0 or more is applied once and then cleared.
    if (pendingTranslationY >= 0) {
      setTranslationY(pendingTranslationY);
      pendingTranslationY = -1;
    }
  }

  @Override
  public final boolean getGlobalVisibleRect(Rect rect, Point point) {
    boolean result = super.getGlobalVisibleRect(rect, point);
    if (extendBottom) {
      rect.bottom += spinnerHeight;
    }
    return result;
  }

  /**
   * Returns the old margin when it changes and -1 when it is already equal. Callers queue that old
   * value as a translation, so the view stays where it was on screen until layout. Example: margin
   * 100 to 0 returns 100, and translating by 100 after layout keeps the content in place.
   */
  final int setTopMargin(int margin) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
    int oldMargin = params.topMargin;
    if (params.topMargin != margin) {
      params.topMargin = margin;
      setLayoutParams(params);
    } else {
      oldMargin = -1;
    }
    return oldMargin;
  }

  @Override
  public final void onPullOffset(int offset) {
    // Ignored while the overlay drawer is being dragged, or when the translation already matches.
    if (offset != getTranslationY() && !overlayDrawer.isDragging()) {
      // While a translation is queued for the next layout, the new offset replaces it instead of
      // moving a view not yet laid out.
      if (pendingTranslationY >= 0) {
        pendingTranslationY = offset;
      } else {
        touchTracker.applyOffset(offset);
        setTranslationY(offset);
        suppressScrollEvent = true;
      }
    }
  }

  @Override
  public final void onOverScrollChanged(boolean anotherBoolean, int y, int param) {
    super.onOverScrollChanged(anotherBoolean, y, param);
    // Any overscroll callback sets OVERSCROLL, even when the margin is left alone.
    scrollState = ScrollState.OVERSCROLL;
    if (!overlayDrawer.isDragging() && anotherBoolean
        && param != OVER_SCROLL_ALWAYS && param != OVER_SCROLL_NEVER) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
      if (params.topMargin != y) {
        // Example: y 0 with topMargin 100 queues a scroll of -100 for onLayout.
        this.pendingScrollBy = y - params.topMargin;
        suppressScrollEvent = true;
      }
    }
  }

  @Override
  public final void onScrollPosition(int y) {
    super.onScrollPosition(y);
    scrollState = ScrollState.NORMAL;
    isFlinging = false;
    this.translationTarget = y;

    if (!overlayDrawer.isDragging()) {
      // Example: margin 100 and y 40 set the margin to 40 and queue a translation of 100 for the
      // next layout.
      int spinnerOffset = setTopMargin(y);
      extendBottom = false;
      if (spinnerOffset >= 0) {
        pendingTranslationY = spinnerOffset;
      } else {
        // The margin was already y, so any queued translation is dropped, the translation is
        // cleared and a layout is requested.
        pendingTranslationY = -1;
        setTranslationY(0);
        requestLayout();
      }
    }
  }

  @Override
  public final void onPullStateChanged(boolean anotherBoolean, int x) {
    super.onPullStateChanged(anotherBoolean, x);
    scrollState = ScrollState.OVERSCROLL;
    isFlinging = false;
    translationTarget = 0;

    // A pull pins the margin at 0 and, through extendBottom, widens the visible rectangle.
    int spinnerOffset = setTopMargin(0);
    extendBottom = true;
    if (spinnerOffset >= 0) {
      pendingTranslationY = spinnerOffset;
    }
  }

  @Override
  public final void onMaxScrollChanged(int max) {
    super.onMaxScrollChanged(max);
    scrollState = ScrollState.NORMAL;
    translationTarget = 0;
    // Works the same as onScrollPosition with y 0, but also sets the state back to NORMAL.
    int spinnerOffset = setTopMargin(0);
    extendBottom = false;
    if (spinnerOffset >= 0) {
      pendingTranslationY = spinnerOffset;
    } else {
      setTranslationY(0);
      pendingTranslationY = -1;
      requestLayout();
    }
  }

  @Override
  public final void setSpinnerHeight(int height) {
    super.setSpinnerHeight(height);
    // The top margin follows the new spinner height.
    setTopMargin(height);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // The offset is how far the view's top plus translation has moved since ACTION_DOWN. Shifting
    // the event by it keeps coordinates as they were at the gesture's start. Example: 100 at down
    // and 60 now give -40, so the event moves up 40.
    int offset = touchTracker.currentOffset() - touchTracker.lastOffset;
    if (touchTracker.isTracking && offset != 0) {
      event.offsetLocation(0, offset);
    }
    // Monitor touch event to determine whether we are dragging.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchTracker.isTracking = true;
        // Records the baseline that later moves in this gesture are measured against.
        touchTracker.lastOffset = touchTracker.currentOffset();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        touchTracker.lastOffset = 0;
        touchTracker.isTracking = false;
        break;
    }

    return super.onTouchEvent(event);
  }

  @Override
  protected final boolean isAtLimit(int contentHeight, int height) {
    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) getLayoutParams();
    // Content height minus the top margin is compared with the given height.
    return contentHeight - params1.topMargin < height;
  }

  @Override
  protected final boolean isPullReady(int height, int insetTop, int maxScrollY, int maxMargin) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
    return insetTop - height > maxMargin && height - params.topMargin > maxScrollY;
  }

  @HiddenApiOverride
  @Override
  protected final void onDrawVerticalScrollBar(Canvas canvas, Drawable drawable,
      int left, int top, int right, int bottom) {
    // The scroll bar starts below the part of the header still covering the view, and its bottom
    // is raised by the translation.
    super.onDrawVerticalScrollBar(canvas, drawable, left,
        top + (spinnerHeight - getTop() - (int) translationOffset),
        right, (int) (bottom - translationOffset));
  }

  @Override
  protected final void drawOverlay(Canvas canvas) {
    int count = canvas.save();
    // The canvas is shifted against the translation, so the overlay stays put on screen while the
    // view moves.
    canvas.translate(0, -translationOffset);
    super.drawOverlay(canvas);
    canvas.restoreToCount(count);
  }

  @Override
  protected final int computeVerticalScrollRange() {
    // The range is the content height scaled by the zoom, rounded down.
    return (int) Math.floor(getContentHeight() * getScale());
  }

  @Override
  protected final int computeVerticalScrollExtent() {
    // The extent leaves out the part of the header (spinnerHeight minus top) that covers the view.
    return getHeight() - (spinnerHeight - getTop());
  }

  @Override
  protected final int computeVerticalScrollOffset() {
    // ExpandableScrollHandler reads this as its scroll position. With top 0 it undoes that
    // handler's split: scrollY 0, spinnerHeight 100 and translation 60 give 40.
    return getScrollY() + spinnerHeight - getTop() - (int) getTranslationY();
  }
}
