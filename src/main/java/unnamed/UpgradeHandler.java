package unnamed;

/**
 * Work for a start with a new version of the app: an update offer made for an older version is
 * dropped, and with it the reminders of that offer.
 */
final class UpgradeHandler {
    private UpgradeHandler() {
    }

    static void onVersionChanged() {
        UpdateConnection connection = new UpdateConnection(AppServices.getAppContext());
        if (!connection.hasUpdate()) {
            ClosedTabTimer.forget(connection.getId());
            connection.clear();
        }
    }
}
