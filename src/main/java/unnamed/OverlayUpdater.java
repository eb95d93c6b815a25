/*
 * Applies the overlay's visible flag on the UI thread: adds it as a non-focusable, opaque bar
 * across the top of the window, or removes it and clears the highlight; attached stops adding or
 * removing twice.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

final class OverlayUpdater implements Runnable {
  final FpsOverlayView overlay;

  OverlayUpdater(FpsOverlayView overlay) {
    this.overlay = overlay;
  }

  @Override
  public void run() {
    if (overlay.visible) {
      if (!overlay.attached) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.OPAQUE;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height comes from the text metrics computed in the overlay's constructor.
        lp.height = overlay.overlayHeight;
        overlay.windowManager.addView(overlay, lp);
        overlay.attached = true;

        // Fallback to ensure cleanup, in case we didn't receive any further frames
        overlay.postDelayed(new FpsTimeoutTask(overlay), 100);
      }
    } else {
      if (overlay.attached) {
        overlay.windowManager.removeView(overlay);
        overlay.attached = false;
        overlay.owner.highlighted = false;
      }
    }
  }
}
