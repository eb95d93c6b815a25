/*
 * Posts and cancels notifications through NotificationManager keyed by a tag and id pair; a
 * notification is replaced or cancelled only when both the tag and the id match.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

class NotificationHelperBase extends NotificationHelper {
    @Override
    public final void cancelNotification(final NotificationManager notificationManager, final String tag, final int id) {
        notificationManager.cancel(tag, id);
    }

    @Override
    public final void postNotification(final NotificationManager notificationManager, final String tag, final int id,
            Notification notification) {
        notificationManager.notify(tag, id, notification);
    }
}
