/*
 * Posts and cancels notifications by id alone; the tag argument is accepted but ignored, and
 * getVersion reports 1.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

class NotificationHelper {
    public void cancelNotification(NotificationManager manager, String tag, int id) {
        manager.cancel(id);
    }

    public void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
        manager.notify(id, notification);
    }

    public int getVersion() {
        return 1;
    }
}
