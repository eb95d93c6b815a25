/*
 * Sets a brightness override for one window and reports system brightness changes to one listener.
 * Reads come from the system setting, scaled to a 0–1 fraction. BrightnessObserver reads this
 * controller's context and listener fields through a weak reference.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessController {
    private static final String TAG = BrightnessController.class.getSimpleName();
    public final Window window;
    final Context context;
    private final ContentObserver observer;
    BrightnessListener listener;

    public BrightnessController(Window fromWindow) {
        window = fromWindow;
        context = window.getContext();
        // new Handler() binds to the constructing thread's looper, so observer callbacks run on
        // that thread.
        observer = new BrightnessObserver(new Handler(), this);
    }

    public final void setBrightness(float brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    public final float getBrightness() throws Settings.SettingNotFoundException {
        // The setting holds 0–255, so 128 gives 128 / 255 ≈ 0.502; throws if the setting is
        // absent.
        return (float) Settings.System.getInt(context.getContentResolver(), "screen_brightness") / 255;
    }

    /**
     * The observer is registered only when a listener replaces null, so swapping listeners never
     * registers twice; passing null unregisters it.
     */
    public final void setBrightnessListener(BrightnessListener brightnessListener) {
        BrightnessListener previous = listener;
        listener = brightnessListener;
        if (listener != null) {
            if (previous == null) {
                context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
            }
        } else {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
