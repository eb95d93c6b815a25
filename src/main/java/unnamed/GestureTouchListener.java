/*
 * Finishes the carousel touch gestures that the GestureDetector leaves unconsumed. On release or
 * cancel, it either closes the vertically dragged card or snaps back to the current card, then
 * clears the listener's pressed and dragged cards. It consumes every event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
  final CarouselView carousel;
  final GestureDetector detector;
  final PagerGestureListener gestureListener;

  GestureTouchListener(CarouselView carousel, GestureDetector detector,
                       PagerGestureListener gestureListener) {
    super();

    this.carousel = carousel;
    this.detector = detector;
    this.gestureListener = gestureListener;
  }

  @Override // OnTouchListener
  public final boolean onTouch(final View v, final MotionEvent event) {
    if (detector.onTouchEvent(event)) {
      return true;
    }

    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      PagerGestureListener listener = this.gestureListener;
      boolean finishGesture = event.getAction() == MotionEvent.ACTION_UP;

      if (listener.flingPage != null) {
        // Only a release closes the card, and only when it has been dragged up more than half the
        // card height; with layoutState.top 1600, that means a fade value below -800. A cancel
        // always restores the card.
        if (finishGesture && listener.flingPage.fadeAnimator.getCurrentValue()
                < -listener.host.layoutState.top * 0.5f) {
          Tab tab = listener.flingPage.tab;
          TabThumbnailAnimator page = listener.host.pageManager.findTabCard(tab);
          if (page != null) {
            page.resetAnimators();
            page.cancelAnimators();
            listener.host.view.requestRender();
          }
          // Every close path in these handlers wraps removeTab in RenderGuard.begin and end.
          RenderGuard.begin();
          listener.host.host.removeTab(tab);
          RenderGuard.end();
        } else {
          // The card slides back and the carousel snaps to its current index, so an unfinished
          // horizontal scroll also settles.
          listener.flingPage.resetFade();
          listener.host.view.requestRender();
          listener.host.snapToPosition(listener.host.computeCurrentIndex());
        }
      } else {
        listener.host.snapToPosition(listener.host.computeCurrentIndex());
      }
      listener.flingPage = null;
      listener.pressedPage = null;
    }
    return true;
  }
}
