package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * The update check at a launch of the browser. The rest keeps what the update dialog's answers
 * (CloseTabDialogListener) record: each offer has an id and a time its reminder is due, kept in
 * the general preferences with the address of the update. The offer itself is the snackbar's
 * (SnackbarManager), so no dialog shows it a second time.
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
     * Asks the update server for its offer; the offer is made once, in the snackbar, unless the
     * snackbar already makes it. Called at a launch of the browser without an external URL.
     */
    static void schedule(BrowserActivity activity) {
        SnackbarManager snackbars = activity.updateChecker;
        new UpdateConnection(activity).check(() -> {
            if (snackbars.shouldShowUpdate()) {
                snackbars.showUpdateSnackbar();
            }
        });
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
