package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Reminds the user of an available update of the app with a dialog (CloseTabDialogListener hears
 * the answer). Each offer has an id and a time its reminder is due, kept in the general
 * preferences with the address of the update. The first time an offer is seen the dialog shows
 * and the reminder is set delayMillis ahead; declining then ends the offer, while declining a
 * reminder that came due sets the next one.
 */
final class ClosedTabTimer {
    /** How long a declined reminder waits before it comes again. */
    static final long delayMillis = TimeUnit.DAYS.toMillis(7);
    /** The due time of an offer the user is done with. */
    private static final long NEVER = Long.MAX_VALUE;

    private ClosedTabTimer() {
    }

    private static SharedPreferences prefs() {
        return AppServices.getPreferences(PrefKey.GENERAL);
    }

    private static String dueKey(long id) {
        return "update_reminder." + id + ".due";
    }

    private static String urlKey(long id) {
        return "update_reminder." + id + ".url";
    }

    /**
     * Shows the update dialog when an update is offered and its reminder is new or due. Called at
     * a launch of the browser without an external URL.
     */
    static void schedule(BrowserActivity activity) {
        UpdateConnection connection = new UpdateConnection(activity);
        if (!connection.hasUpdate()) {
            return;
        }
        long id = connection.getId();
        if (!prefs().contains(dueKey(id))) {
            prefs().edit().putString(urlKey(id), connection.getUrl()).apply();
            scheduleAt(id, System.currentTimeMillis() + delayMillis);
        } else if (isActive(id)) {
            return;
        }
        OperaDialog dialog = new OperaDialog(activity);
        dialog.setTitle(R.string.update_available_title);
        dialog.setMessage(R.string.update_available_message);
        CloseTabDialogListener listener = new CloseTabDialogListener(id);
        dialog.setPositiveButton(R.string.update_button, listener);
        dialog.setNegativeButton(R.string.update_later_button, listener);
        dialog.show();
    }

    /** The reminder of the offer is not due yet (or the offer is done with). */
    static boolean isActive(long id) {
        return prefs().getLong(dueKey(id), 0L) > System.currentTimeMillis();
    }

    static String getUrl(long id) {
        return prefs().getString(urlKey(id), null);
    }

    /** The user is done with the offer: no reminder comes for it again. */
    static void removeTab(long id) {
        scheduleAt(id, NEVER);
    }

    static void scheduleAt(long id, long time) {
        prefs().edit().putLong(dueKey(id), time).apply();
    }

    /** Drops what is kept of the offer (UpgradeHandler). */
    static void forget(long id) {
        prefs().edit().remove(dueKey(id)).remove(urlKey(id)).apply();
    }
}
