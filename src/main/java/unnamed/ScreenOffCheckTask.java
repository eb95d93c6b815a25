/*
 * Polling task that removes the night mode overlay when the screen stays off too long or the
 * activity window is gone, and otherwise reposts itself.
 */
package unnamed;

import android.view.View;

public final class ScreenOffCheckTask implements Runnable {
  final NightModeController controller;
  final long startTime;
  final View view;

  public ScreenOffCheckTask(NightModeController controller, long start, View view) {
    this.controller = controller;
    this.startTime = start;
    this.view = view;
  }

  @Override
  public final void run() {
    // Stops for good once checks are off or the overlay is gone.
    if (controller.screenCheckActive && controller.overlay.isActive()) {
      if (controller.isScreenOffTooLong()) {
        NightModeController.resetAfterLongScreenOff();
        controller.removeOverlay();
      } else if (controller.activity.getWindow().
          getDecorView().
          getWindowVisibility()
          == View.GONE) {
        controller.removeOverlay();
      } else {
        // Example: it polls every 100 ms for the first 2000 ms after startTime, then once a
        // second.
        view.postDelayed(this, System.currentTimeMillis() - startTime < 2000 ? 100 : 1000);
      }
    }
  }
}
