/*
 * Maps the night-mode brightness seek bar onto a stored float from 0.1 to 0.5, saving every move
 * and posting a SettingEvent only for a real change; brightnessToProgress is the inverse, used to
 * place the thumb when the dialog opens.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BrightnessSeekBarListener() {
    }

    BrightnessSeekBarListener(byte marker) {
        this();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsManager settings = AppSettings.getSettings();
        // A linear map onto 0.1 to 0.5: with a max of 100, progress 50 gives 50/100*0.4+0.1 = 0.3.
        float brightness = (float) progress / seekBar.getMax() * 0.4f + 0.1f;
        // The old value is read before the write so that the comparison below can tell a real
        // change.
        float currentBrightness = settings.getFloat("night_mode_brightness");
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("night_mode_brightness", brightness);
        editor.apply();
        if (brightness != currentBrightness) {
            EventBus.dispatchEvent(new SettingEvent("night_mode_brightness"));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * This inverts the mapping above: 0.3 with a max of 100 gives round(0.2/0.4*100) = 50.
     */
    static int brightnessToProgress(SeekBar seekBar, float brightness) {
        return Math.round((brightness - 0.1f) / 0.4f * seekBar.getMax());
    }
}
