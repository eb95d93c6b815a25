/*
 * Deferred notify request for a notification side channel. It keeps the package name, id, tag and
 * Notification, and execute replays them as one notify call on the channel it is given. A
 * RemoteException from the channel propagates to the caller. toString lists package, id and tag
 * but leaves out the notification.
 */
package unnamed;

import android.app.Notification;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

final class NotifyTask implements ServiceCallback {
    final String packageName;
    final int id;
    final String tag;
    final Notification notification;

    public NotifyTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }

    @Override
    public final void execute(INotificationSideChannel sideChannel) throws RemoteException {
        sideChannel.notify(this.packageName, this.id, this.tag, this.notification);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NotifyTask[");
        builder.append("packageName:").append(this.packageName);
        builder.append(", id:").append(this.id);
        builder.append(", tag:").append(this.tag);
        return builder.append("]").toString();
    }
}
