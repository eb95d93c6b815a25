/*
 * Receives settings change events for DownloadSettingsFragment and refreshes the one control tied
 * to the changed key; keys not listed here are ignored.
 */
package unnamed;

final class SettingsEventHandler {
    final DownloadSettingsFragment fragment;

    SettingsEventHandler(DownloadSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onPreferenceChanged(SettingEvent event) {
        // event.key must be non-null, since equals is called on it; the downloads_location key
        // refreshes the location text rather than a button.
        if (event.key.equals("downloads_disposition")) {
            fragment.setupSwitch(fragment.dispositionSwitch);
        } else if (event.key.equals("downloads_confirm_all")) {
            fragment.setupSwitch(fragment.confirmAllSwitch);
        } else if (event.key.equals("downloads_location")) {
            fragment.refreshLocationText();
        } else if (event.key.equals("downloads_wifi_postpone_action")) {
            fragment.setupStatusButton(fragment.wifiPostponeButton);
        } else if (event.key.equals("downloads_concurrent_count")) {
            fragment.setupStatusButton(fragment.concurrentCountButton);
        }
    }
}
