/*
 * Bus subscriber that keeps DataSavingsFragment in step with settings and statistics. Each setting
 * event goes to the fragment's reload tracker and may show the turbo Wi-Fi hint snackbar; keys in
 * modeKeys also redraw the switches. Data usage updates redraw both the switches and the usage
 * panel, and cleared statistics redraw the usage panel.
 */
package unnamed;

final class DataSavingsEventHandler {
    final DataSavingsFragment owner;

    private DataSavingsEventHandler(DataSavingsFragment owner) {
        this.owner = owner;
    }

    DataSavingsEventHandler(DataSavingsFragment owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event) {
        boolean turboSettingChanged = false;
        boolean settingChanged = false;
        this.owner.tracker.onSettingChanged(event);
        SettingsManager settings = AppSettings.getSettings();
        // The hint shows only when the key is a turbo key, turbo ad blocking is on, TURBO is the
        // current mode and turbo_on_wifi is off.
        if (this.owner.turboKeys.contains(event.key) && settings.getBoolean2("turbo_ad_blocking") && settings.getCompressionMode() == CompressionMode.TURBO) {
            if (!settings.getBoolean2("turbo_on_wifi")) {
                turboSettingChanged = true;
            }
            if (turboSettingChanged) {
                Snackbar warningPopup = Snackbar.makeLongText(this.owner.rootView.getContext(), R.string.obml_turbo_wifi_tooltip);
                warningPopup.multiline = true;
                warningPopup.show(true);
            }
        }
        // Set while AdBlockingSwitchListener writes its two settings, so the switches are not
        // redrawn between the writes.
        if (!this.owner.ignoreAdBlockingEvents) {
            if (this.owner.modeKeys.contains(event.key)) {
                settingChanged = true;
            }
            if (settingChanged) {
                this.owner.refreshSwitches();
            }
        }
    }

    @Subscribe
    public final void onDataUsageUpdated(DataUsageUpdatedEvent event) {
        this.owner.refreshSwitches();
        this.owner.refreshUsage();
    }

    /** Cleared statistics of a mode empty the chart and the totals shown. */
    @Subscribe
    public final void onStatsCleared(SavingsModeEvent event) {
        this.owner.refreshUsage();
    }
}
