/*
 * Shows night mode as a full-screen overlay window that dims the screen through its layout
 * brightness and a tint, and keeps it in step with the night_mode setting. apply adds, updates or
 * removes the overlay from the settings. ScreenStateReceiver stamps screenOffTime and
 * ScreenOffCheckTask polls it; after more than ten minutes with the screen off, night mode is
 * turned off and night_mode_ask_on_resume set. promptEnableNightMode offers to turn it back on
 * with a snackbar.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.WindowManager;

public final class NightModeController {
  public final NightModeOverlay overlay = new NightModeOverlay();
  public final Activity activity;
  public final BroadcastReceiver receiver = new ScreenStateReceiver(this, (byte) 0);
  /**
   * The time the screen went off while the activity window was visible, or 0 once it came back on.
   */
  public long screenOffTime;
  /**
   * Gates ScreenOffCheckTask: when false, the task stops without rescheduling.
   */
  public boolean screenCheckActive;

  public NightModeController(Activity activity) {
    this.activity = activity;
  }

  public final void apply() {
    SettingsManager settings = AppSettings.getSettings();
    if (settings.getBoolean2("night_mode")) {
      SettingsManager settings2 = AppSettings.getSettings();
      float anInt = settings2.getFloat("night_mode_brightness");
      // Each changed value refreshes the live overlay; refresh does nothing when no overlay exists
      // yet.
      if (overlay.brightness != anInt) {
        overlay.brightness = anInt;
        overlay.refresh();
      }
      boolean sunset = settings2.getBoolean2("night_mode_sunset");
      if (overlay.sunsetMode != sunset) {
        overlay.sunsetMode = sunset;
        overlay.refresh();
      }
      Context appContext = activity.getApplicationContext();
      // The window is added only once; later calls just update it.
      if (overlay.overlayView == null) {
        try {
          overlay.windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
          overlay.overlayView = new NightModeOverlayView(overlay, appContext);
          overlay.windowManager.addView(overlay.overlayView, overlay.createLayoutParams());
        } catch (Exception e) {
          overlay.windowManager = null;
          overlay.overlayView = null;
        }
      }
      // If no overlay could be shown, the setting is switched off so it does not stay on without
      // one.
      if (!overlay.isActive()) {
        settings.putBoolean("night_mode", false);
      }
    } else {
      removeOverlay();
    }
  }

  public final void removeOverlay() {
    if (overlay.overlayView != null) {
      overlay.windowManager.removeView(overlay.overlayView);
      overlay.overlayView = null;
    }
  }

  public final boolean isScreenOffTooLong() {
    // Example: with the screen off at time T, this becomes true after T + 600000 ms; a value of 0
    // means on or never recorded.
    return screenOffTime != 0 && System.currentTimeMillis() > screenOffTime + 10 * 60 * 1000;
  }

  /**
   * Acts only when night mode is on.
   */
  public static void resetAfterLongScreenOff() {
    SettingsManager settings = AppSettings.getSettings();
    if (settings.getBoolean2("night_mode")) {
      settings.putBoolean("night_mode", false);
      settings.putBoolean("night_mode_ask_on_resume", true);
    }
  }

  public final void promptEnableNightMode() {
    SettingsManager settings = AppSettings.getSettings();
    Snackbar.makeText(activity, 2131558839)
        .setAction(2131558840, 0,
            new NightModeEnableCallback(this, settings)).show(false);
  }
}
