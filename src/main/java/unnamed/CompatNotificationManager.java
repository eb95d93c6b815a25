/*
 * Posts notifications through a helper picked once at class load from Build.VERSION.SDK_INT, or
 * through a side channel when the notification's extras set "android.support.useSideChannel". In
 * that case postNotification builds a task, queues it on the handler of one SideChannelManager
 * created lazily and shared by the whole process, and cancels any system notification with the
 * same tag and id. getEnabledListenerPackages reads the secure setting of enabled notification
 * listeners. It caches the resulting package set in static fields, keyed by the raw setting
 * string, so an unchanged string is not parsed again. Both static caches have their own lock
 * objects.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

public final class CompatNotificationManager {

    public static CompatNotificationManager from(final Context context) {
        return new CompatNotificationManager(context);
    }

    private CompatNotificationManager(final Context context) {
        super();
        this.context = context;
        // "notification" is the value of Context.NOTIFICATION_SERVICE, so this is the system
        // NotificationManager.
        this.manager = (NotificationManager)this.context.getSystemService("notification");
    }

    public final void postNotification(final String tag, final int id, final Notification notification) {
        final Bundle extras = NotificationCompat.getExtras(notification);
        // getExtras may return null, and a null bundle means the normal path. A side-channel
        // notification never reaches the system NotificationManager here.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            final NotifyTask notifyTask = new NotifyTask(this.context.getPackageName(), id, tag, notification);
            // The lock makes sure concurrent callers create only one SideChannelManager. It is
            // built on the application context so that it does not hold the caller's context.
            synchronized (CompatNotificationManager.sideChannelLock) {
                if (CompatNotificationManager.sideChannelHelper == null) {
                    CompatNotificationManager.sideChannelHelper = new SideChannelManager(this.context.getApplicationContext());
                }
            }
            // Message code 0 carries the NotifyTask to the side-channel handler, which processes
            // it on that handler's thread.
            CompatNotificationManager.sideChannelHelper.handler.obtainMessage(0, (Object)notifyTask).sendToTarget();
            // Removes a copy that may have been posted to the system earlier under the same tag
            // and id, so it does not show next to the side-channel one.
            CompatNotificationManager.impl.cancelNotification(this.manager, tag, id);
            return;
        }
        CompatNotificationManager.impl.postNotification(this.manager, tag, id, notification);
    }

    /**
     * Returns the set of package names, not component names, of enabled notification listeners.
     * The returned set is the cached field itself.
     */
    public static Set getEnabledListenerPackages(final Context context) {
        final String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A missing setting or a string equal to the last one parsed returns the cache. Before any
        // parse, that cache is the empty set created in the static block.
        if (string == null || string.equals(CompatNotificationManager.cachedListenersString)) {
            return CompatNotificationManager.enabledPackages;
        }
        // The setting lists flattened ComponentNames separated by ':'. For example
        // "a.b/.S:c.d/c.d.L" yields {a.b, c.d}. Entries that do not unflatten are skipped, and
        // duplicate packages collapse in the set.
        final String[] split = string.split(":");
        final HashSet<String> set = new HashSet<String>(split.length);
        String[] array;
        for (int length = (array = split).length, i = 0; i < length; ++i) {
            final ComponentName unflattenFromString = ComponentName.unflattenFromString(array[i]);
            if (unflattenFromString != null) {
                set.add(unflattenFromString.getPackageName());
            }
        }
        // The set and its key string are replaced together under the lock, so a later comparison
        // matches the set it guards.
        synchronized (CompatNotificationManager.listenersLock) {
            CompatNotificationManager.enabledPackages = set;
            CompatNotificationManager.cachedListenersString = string;
            return set;
        }
    }

    private static NotificationHelper impl;

    static {
    	// The checks run from highest to lowest: SDK 14 and up, then 5 to 13, then the plain base
    	// helper for anything older.
    	if (Build.VERSION.SDK_INT >= 14) {
            CompatNotificationManager.impl = new NotificationHelperApi33();
        } else if (Build.VERSION.SDK_INT >= 5) {
            CompatNotificationManager.impl = new NotificationHelperBase();
        } else {
            CompatNotificationManager.impl = new NotificationHelper();
        }
        // apiLevel is whatever version the chosen helper reports, fixed for the life of the
        // process.
        apiLevel = CompatNotificationManager.impl.getVersion();
        listenersLock = new Object();
        enabledPackages = new HashSet();
        sideChannelLock = new Object();
    }

    final static int apiLevel;
    private static final Object listenersLock;
    final private Context context;
    private final NotificationManager manager;
    private static SideChannelManager sideChannelHelper;
    private static final Object sideChannelLock;
    private static String cachedListenersString;
    private static Set enabledPackages;

}
