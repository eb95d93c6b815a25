/*
 * Writes the turbo-on-Wi-Fi switch state to turbo_on_wifi, a mode key, so the event handler then
 * redraws the fragment's switches.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

final class WifiTurboSwitchListener implements SwitchButtonListener {
    final DataSavingsFragment owner;
    final SettingsManager settings;

    WifiTurboSwitchListener(DataSavingsFragment owner, SettingsManager settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void onSwitchChanged(SwitchButton button) {
        this.settings.putBoolean("turbo_on_wifi", button.isChecked());
    }
}
