/*
 * Writes a SwitchButton's checked state to AppSettings, under the key from the button's tag, each
 * time the switch changes.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

final class SwitchChangeListener implements SwitchButtonListener {
    final SettingsFragment settings;

    SwitchChangeListener(SettingsFragment fragment) {
        this.settings = fragment;
    }

    @Override
    public final void onSwitchChanged(SwitchButton button) {
        String key = button.getTag().toString();
        AppSettings.getSettings().putBoolean(key, button.isChecked());
    }
}
