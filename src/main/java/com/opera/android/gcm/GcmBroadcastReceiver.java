/*
 * Routes incoming push message broadcasts to a handler chosen by the "from" extra, which holds the
 * sender id. Sync and notification messages are forwarded to their intent services under a wake
 * lock, while Appboy messages are handled inline by the Appboy receiver. A message with an empty
 * sender is matched by its content instead. Unmatched messages, and intents without extras, are
 * ignored and leave the result code unchanged.
 */
package com.opera.android.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.appboy.Appboy;
import com.appboy.AppboyGcmReceiver;
import com.appboy.push.AppboyNotificationUtils;
import com.opera.android.notifications.NotificationGcmIntentService;
import com.opera.android.sync.SyncGcmIntentService;

import unnamed.AppSettings;
import unnamed.PushNotificationFactory;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String SYNC_SENDER_ID = "<SYNC_GCM_SENDER_ID>";
    private static final String APPBOY_SENDER_ID = "<APPBOY_GCM_SENDER_ID>";
    private static final String NOTIFICATION_SENDER_ID = "<NOTIFICATION_GCM_SENDER_ID>";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing or empty extras leave nothing to route, so the broadcast is not touched.
        if (extras != null && !extras.isEmpty()) {
            String from = extras.getString("from");

            Class<?> intentServiceClass = null;

            if (SYNC_SENDER_ID.equals(from)) {
                intentServiceClass = SyncGcmIntentService.class;
            } else if (APPBOY_SENDER_ID.equals(from) ||
                    TextUtils.isEmpty(from) && AppboyNotificationUtils.isAppboyPushMessage(intent)) {
                // When the "opera_notifications" setting is off, Appboy messages are dropped. The
                // method still returns, so they never fall through to the other branches.
                if (AppSettings.getSettings().getBoolean2("opera_notifications")) {
                    // The custom notification factory is installed only once and is reused on
                    // later messages.
                    if (Appboy.getCustomAppboyNotificationFactory() == null)
                        Appboy.setCustomAppboyNotificationFactory(new PushNotificationFactory());
                    new AppboyGcmReceiver().onReceive(context, intent);
                    setResultCode(Activity.RESULT_OK);
                }
                return;
            } else if (NOTIFICATION_SENDER_ID.equals(from) ||
                    TextUtils.isEmpty(from) && NotificationGcmIntentService.hasNotificationExtra(intent)) {
                intentServiceClass = NotificationGcmIntentService.class;
            }

            if (intentServiceClass != null) {
                // Turns the intent into an explicit one aimed at the chosen service in this
                // package. startWakefulService then holds a wake lock until that service completes
                // the wakeful intent.
                intent.setComponent(new ComponentName(context.getPackageName(), intentServiceClass.getName()));
                startWakefulService(context, intent);
                setResultCode(Activity.RESULT_OK);
            }
        }
    }
}
