/*
 * Writes the ad-blocking switch state to both the OBML and the turbo ad-blocking settings, so each
 * compression mode ends up with the same choice.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

final class AdBlockingSwitchListener implements SwitchButtonListener {
    final DataSavingsFragment owner;
    final SettingsManager settings;

    AdBlockingSwitchListener(DataSavingsFragment owner, SettingsManager settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void onSwitchChanged(SwitchButton button) {
        // The flag makes DataSavingsEventHandler skip redrawing the switches while these two
        // writes raise setting events.
        this.owner.ignoreAdBlockingEvents = true;
        this.settings.putBoolean("obml_ad_blocking", button.isChecked());
        this.settings.putBoolean("turbo_ad_blocking", button.isChecked());
        this.owner.ignoreAdBlockingEvents = false;
    }
}
