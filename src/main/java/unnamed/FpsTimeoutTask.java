/*
 * Repeating 100 ms check that removes the overlay and clears the highlight once no frame has come
 * for over a second; it stops rescheduling once the overlay is detached.
 */
package unnamed;

final class FpsTimeoutTask implements Runnable {
  final FpsOverlayView overlay;

  FpsTimeoutTask(FpsOverlayView overlay) {
    this.overlay = overlay;
  }

  @Override
  public void run() {
    if (System.nanoTime() > overlay.owner.lastFrameNanos + 1000000000L) {
      if (overlay.attached) {
        overlay.windowManager.removeView(overlay);
        overlay.attached = false;
        overlay.owner.highlighted = false;
      }
    } else if (overlay.attached) {
      // Frames are still arriving, check again later
      overlay.postDelayed(this, 100);
    }
  }
}
