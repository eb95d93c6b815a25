// Stand-in for the Appboy SDK's AppboyGcmReceiver: turns an Appboy push into a notification built by
// the custom notification factory (or the default one) and posts it; data-only pushes post nothing.
package com.appboy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.appboy.configuration.XmlAppConfigurationProvider;
import com.appboy.push.AppboyNotificationFactory;
import com.appboy.push.AppboyNotificationUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppboyGcmReceiver extends BroadcastReceiver {
    private static final String NOTIFICATION_TAG = "appboy_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppboyNotificationUtils.isAppboyPushMessage(intent)) {
            return;
        }
        Bundle extras = intent.getExtras();
        String title = extras.getString("t");
        String content = extras.getString("a");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return;
        }

        AppboyNotificationFactory factory = Appboy.getCustomAppboyNotificationFactory();
        if (factory == null) {
            factory = new AppboyNotificationFactory();
        }
        Notification notification = factory.createNotification(new XmlAppConfigurationProvider(), context,
                extras, parseAppboyExtras(extras.getString("extra")));
        if (notification == null) {
            return;
        }
        // The same campaign (or the same text) replaces its earlier notification.
        String campaignId = extras.getString("cid");
        int id = (campaignId != null ? campaignId : title + "\n" + content).hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_TAG, id, notification);
    }

    /** The "extra" extra is a JSON object of key-value pairs; anything else gives an empty bundle. */
    private static Bundle parseAppboyExtras(String json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Malformed extras are dropped.
        }
        return bundle;
    }
}
