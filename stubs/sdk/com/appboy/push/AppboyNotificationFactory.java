// Stand-in for the Appboy SDK's AppboyNotificationFactory: builds a plain notification from an
// Appboy push's extras (title "t", content "a"); tapping it broadcasts
// "<package>.intent.APPBOY_NOTIFICATION_OPENED" with those extras to the app.
package com.appboy.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.appboy.configuration.XmlAppConfigurationProvider;

public class AppboyNotificationFactory {
    private static final String CHANNEL_ID = "com_appboy_default_notification_channel";

    /**
     * notificationExtras are the push's extras; appboyExtras its key-value pairs (from the "extra"
     * extra). Never returns null.
     */
    public Notification createNotification(XmlAppConfigurationProvider appConfigurationProvider,
                                           Context context, Bundle notificationExtras, Bundle appboyExtras) {
        String title = notificationExtras.getString("t");
        String content = notificationExtras.getString("a");
        int icon = context.getApplicationInfo().icon;
        if (icon == 0) {
            icon = android.R.drawable.stat_notify_chat;
        }

        String packageName = context.getPackageName();
        Intent opened = new Intent(packageName + ".intent.APPBOY_NOTIFICATION_OPENED");
        opened.setPackage(packageName);
        opened.putExtras(notificationExtras);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                opened, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title != null ? title : content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        Notification notification = builder.build();

        // Support 25.3.1 predates channels; from Android O a notification without one is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setChannelId(CHANNEL_ID)
                    .build();
        }
        return notification;
    }
}
