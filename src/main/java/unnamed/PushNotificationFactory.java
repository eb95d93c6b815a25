/*
 * Builds push notifications through Appboy's default factory and then turns on all default
 * notification effects.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.XmlAppConfigurationProvider;
import com.appboy.push.AppboyNotificationFactory;

/** Creates push notifications with all default notification effects enabled. */
public final class PushNotificationFactory extends AppboyNotificationFactory {
    @Override
    public final Notification createNotification(XmlAppConfigurationProvider appConfigurationProvider,
                                                 Context context, Bundle extras, Bundle fcmExtras) {
        Notification notification = super.createNotification(appConfigurationProvider, context, extras, fcmExtras);
        // Assigning DEFAULT_ALL replaces any defaults the base factory set. It turns on the
        // default sound, vibration and lights for every notification returned.
        notification.defaults = Notification.DEFAULT_ALL;
        return notification;
    }
}
