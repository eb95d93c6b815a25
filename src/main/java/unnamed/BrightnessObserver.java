/*
 * Watches system settings and, while brightness mode is manual, pushes the current brightness to
 * the controller's listener. Once the weakly held controller is collected, changes are ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.lang.ref.WeakReference;

final class BrightnessObserver extends ContentObserver {
    /**
     * Weak so that a registered observer does not keep the controller, and its window, alive.
     */
    private WeakReference controllerRef;

    public BrightnessObserver(Handler handler, BrightnessController controller) {
        super(handler);
        controllerRef = new WeakReference(controller);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        BrightnessController controller = (BrightnessController) controllerRef.get();
        if (controller != null) {
            try {
                // Only report changes while brightness is in manual mode
                if (Settings.System.getInt(controller.context.getContentResolver(), "screen_brightness_mode") == 0) {
                    // All system settings are watched, so unrelated changes also re-send the
                    // current brightness.
                    float brightness = controller.getBrightness();
                    if (controller.listener != null) {
                        controller.listener.onBrightnessChanged(brightness);
                    }
                }
            } catch (Settings.SettingNotFoundException unused) {
            }
        }
    }
}
