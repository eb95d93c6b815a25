/*
 * Gesture callbacks for ScrollAwareWebView that record the direction of the last drag and decide
 * whether a fling is swallowed. Scrolls and flings set the view's scrolled flag, and a single tap
 * clears its tapPending flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

  /**
   * Sign of the finger's movement per axis from the last onScroll, -1, 0 or 1; reset on each down.
   */
  private int dirX;
  private int dirY;
  final ScrollAwareWebView webView;

  GestureListener(ScrollAwareWebView webView) {
    this.webView = webView;
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent event) {
    webView.tapPending = false;
    return super.onSingleTapUp(event);
  }

  @Override
  public final boolean onDown(MotionEvent event) {
    dirX = 0;
    dirY = 0;
    return super.onDown(event);
  }

  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2,
                                float distX, float distY) {
    webView.scrolled = true;
    // distX is old minus new position, so its negated sign is the finger's direction; moving right
    // by 5 px gives distX -5 and dirX 1.
    dirX = -(int) Math.signum(distX);
    dirY = -(int) Math.signum(distY);
    return super.onScroll(paramMotionEvent1, paramMotionEvent2, distX, distY);
  }

  @Override
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                               float velocityY) {
    webView.scrolled = true;
    // A fling counts as reversed when its velocity exceeds 10 px/s and points against the last
    // drag, for example dirY 1 with velocityY -800.
    boolean isMovingInOppositeHorizontalDirection = dirX != 0
        && Math.abs(velocityX) > 10
        && dirX != (int) Math.signum(velocityX);
    boolean isMovingInOppositeVerticalDirection = dirY != 0
        && Math.abs(velocityY) > 10
        && dirY != (int) Math.signum(velocityY);
    boolean isMovingInOppositeDirection = isMovingInOppositeHorizontalDirection ||
        isMovingInOppositeVerticalDirection;
    // Flings that reverse the drag, or that follow fewer than three move events, are reported as
    // handled.
    boolean disableOverscroll = isMovingInOppositeDirection || webView.moveCount < 3;
    // Only accepted, mostly vertical flings show the fast-scroll overlay and post a
    // scroll-direction event.
    if (!disableOverscroll && Math.abs(velocityY) > Math.abs(velocityX)) {
      webView.overlayDrawer.showForScroll(velocityY);
      ScrollDirectionEvent.postIfSignificant(velocityY);
    }
    // Among the callbacks overridden here only this one can return true, which
    // ScrollAwareWebView.onTouchEvent sees on ACTION_UP and answers by scrolling the host to the
    // top.
    return disableOverscroll;
  }
}
