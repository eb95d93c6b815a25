/*
 * Turns default-browser dialog events into statistics. An event with the DEFAULT action is kept in
 * pendingEvent with hasPendingEvent set, not sent. Any other action is sent at once, clears the
 * pending flag and posts a hints-off event. sendStatistics increments a counter in preferences,
 * under a key built from origin and dialog type, and posts the event on the bus.
 */
package unnamed;

public final class DefaultBrowserEventHandler {
    public boolean hasPendingEvent;
    public DefaultBrowserStatisticsEvent pendingEvent;
    final DefaultBrowserHelper owner;

    private DefaultBrowserEventHandler(DefaultBrowserHelper owner) {
        this.owner = owner;
    }

    DefaultBrowserEventHandler(DefaultBrowserHelper owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onDialogEvent(DialogEvent event) {
        boolean savePreferredBrowser;
        if (event.action == ThreeModeConstants.DEFAULT) {
            savePreferredBrowser = true;
        } else {
            savePreferredBrowser = false;
        }
        if (savePreferredBrowser) {
            this.hasPendingEvent = true;
            this.pendingEvent = new DefaultBrowserStatisticsEvent(event);
            return;
        }
        sendStatistics(new DefaultBrowserStatisticsEvent(event));
        this.hasPendingEvent = false;
        EventBus.dispatchEvent(new HintsToggleEvent(false));
    }

    public static void sendStatistics(DefaultBrowserStatisticsEvent event) {
        String key = "dbp_";
        if (DefaultBrowserHelper.isFromSettings()) {
            key = key + "settings_";
        } else {
            key = key + "automatic_";
        }
        // E.g. from settings with ClearDefault the key is dbp_settings_clear_value;
        // AutomaticSetDefault and SettingsSetDefault share set_value.
        switch (event.event.type) {
            case AutomaticSetDefault:
            case SettingsSetDefault:
                key = key + "set_value";
                break;
            case ClearDefault:
                key = key + "clear_value";
                break;
        }
        // The event carries the count from before this increment.
        int value = DefaultBrowserHelper.prefs.getInt(key, 0);
        DefaultBrowserHelper.prefs.edit().putInt(key, value + 1).apply();
        event.value = value;
        // The origin is read again from preferences at send time, not taken from the dialog event.
        event.fromSettings = DefaultBrowserHelper.isFromSettings();
        EventBus.dispatchEvent(event);
    }
}
