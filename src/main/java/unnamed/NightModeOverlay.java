/*
 * Holds the overlay's brightness and sunset settings and turns them into window parameters; the
 * view draws its tint from the same fields.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public final class NightModeOverlay {
  float brightness = 0.75f;
  boolean sunsetMode = false;
  NightModeOverlayView overlayView;
  WindowManager windowManager;

  /**
   * Linear piece for the lower half: 0.05 at 0, rising to 0.09 at 0.5.
   */
  private static float brightnessCurve(float f) {
    return 0.05f + 2 * f * 0.040000003f;
  }

  public final boolean isActive() {
    return overlayView != null;
  }

  final void refresh() {
    if (overlayView != null) {
      overlayView.invalidate();
      windowManager.updateViewLayout(overlayView, createLayoutParams());
    }
  }

  final WindowManager.LayoutParams createLayoutParams() {
    // Not focusable or touchable, so all input passes to the app beneath the overlay.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    params.gravity = Gravity.TOP | Gravity.LEFT;
    params.format = PixelFormat.TRANSLUCENT;
    float screenBrightness;
    // Above 0.5 the value rises linearly from 0.09 to 1.0; the default 0.75 gives 0.09 + 0.25 * 2
    // * 0.91 = 0.545.
    if (brightness < 0.5f) {
      screenBrightness = brightnessCurve(brightness);
    } else {
      screenBrightness =
          brightnessCurve(0.5f) + (brightness - 0.5f) * 2 * (1 - brightnessCurve(0.5f));
    }
    params.screenBrightness = screenBrightness;
    return params;
  }
}
