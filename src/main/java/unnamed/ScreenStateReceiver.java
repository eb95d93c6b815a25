/*
 * Records screen off and on broadcasts for NightModeController, stamping screenOffTime on screen
 * off and clearing it to 0 on screen on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
  final NightModeController controller;

  private ScreenStateReceiver(NightModeController controller) {
    this.controller = controller;
  }

  ScreenStateReceiver(NightModeController controller, byte b) {
    this(controller);
  }

  @Override public final void onReceive(Context context, Intent intent) {
    // Broadcasts are ignored while the activity window is GONE, so screenOffTime counts only time
    // when the app was shown.
    if (!(controller.activity.getWindow()
        .getDecorView()
        .getWindowVisibility() == View.GONE)) {
      if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        controller.screenOffTime = System.currentTimeMillis();
      } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        controller.screenOffTime = 0;
      }
    }
  }
}
