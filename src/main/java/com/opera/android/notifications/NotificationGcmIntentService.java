/*
 * Handles three kinds of intent. A "show" action, sent when a notification is tapped, clears the
 * active id and opens the browser on the tapped URI. A "deleted" action only clears the active id.
 * Anything else is treated as a GCM push: it is de-duplicated by PushNotifID through a 10-entry
 * LruCache that is saved in preferences, checked for uid and type, has a relative href resolved,
 * and gets a thumbnail before a single tagged notification is posted. A thumbnail needs a round
 * trip: the intent goes to the downloader, returns through the result receiver with a path, and is
 * processed here a second time. The id of the notification on screen is kept in
 * "active_notification_id".
 */
package com.opera.android.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.opera.android.analytics.UsageTrackingBroadcastReceiver;
import com.opera.android.gcm.GcmBroadcastReceiver;
import com.opera.mini.android.Browser;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppServices;
import unnamed.BitmapUtils;
import unnamed.IoUtils;

public class NotificationGcmIntentService extends IntentService {

    /**
     * Preferences key under which the de-duplication ids are stored as a string list.
     */
    private static final String DUP = "dup";

    /**
     * Holds at most 10 recent push ids. It is built and refilled from preferences on the first
     * push handled by each service instance, and an 11th distinct id evicts the least recently
     * used one.
     */
    private LruCache<String, String> cache;

    public NotificationGcmIntentService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if("opera.notification.show".equals(intent.getAction())){
            UsageTrackingBroadcastReceiver.sendTrackingBroadcast(getApplicationContext(), "com.opera.android.analytics.action.facebook_notification_clicked");
            getPreferences().edit().remove("active_notification_id").apply();
            Context context = getApplicationContext();
            AppServices.getAppModule();
            Intent formIntent = new Intent(context, Browser.class);
            formIntent.setData(intent.getData());
            // The new-task flag is needed because the activity is started from a service, not from
            // an activity.
            formIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(formIntent);
        } else if("opera.notification.deleted".equals(intent.getAction())) {
            getPreferences().edit().remove("active_notification_id").apply();
        } else {
            if (cache == null) {
                cache = new LruCache<String, String>(10);
                restoreDuplicates();
            }
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            // Only a non-empty bundle whose message type is exactly "gcm" is processed; send
            // errors and every other type are ignored.
            if (extras != null && !extras.isEmpty()) {
                if (!"send_error".equals(messageType)) {
                    if ("gcm".equals(messageType)) {
                        String notificationJson = extras.getString("notification");
                        if(notificationJson != null) {
                            try {
                                Context context = getApplicationContext();
                                JSONObject notification = new JSONObject(notificationJson);
                                SharedPreferences sharedPreferences = getPreferences();

                                String pushId = notification.getString("PushNotifID");
                                String activeMessageId = sharedPreferences.getString("active_notification_id", "");

                                // Matches when this push is the notification already on screen. It
                                // then bypasses the duplicate check and re-posts in place, for
                                // example when the real thumbnail path arrives after an earlier
                                // empty-path broadcast already showed it without an icon.
                                boolean isActiveMessage = pushId.equals(activeMessageId);
                                // Leaving this block still persists the duplicate list below
                                showNotification:
                                if(isActiveMessage || cache.put(pushId, pushId) == null) {
                                    long userId = notification.getLong("target_uid");
                                    IoUtils.prepareUidCheck();
                                    // The type must agree with the uid: "system_msg_opr" requires
                                    // uid 0 and every other type a non-zero uid. For example, a
                                    // system message with uid 5 gives true != false and is
                                    // dropped, while uid 0 gives true == true and passes. A
                                    // dropped id stays in the cache.
                                    if(!IoUtils.isValidUid(userId)
                                            || ("system_msg_opr".equals(notification.getString("type")) != (userId == 0))) {
                                        break showNotification;
                                    }

                                    // The payload time is in seconds: 1700 becomes 1700000
                                    // milliseconds for setWhen.
                                    long notificationTime = notification.getLong("time") * 1000;
                                    String urlString = notification.getString("href");
                                    Uri uri = Uri.parse(urlString);
                                    // A relative href such as "/notifications" is resolved against
                                    // the fixed https base. A malformed one skips the
                                    // notification.
                                    if (uri.isRelative()) {
                                        try {
                                            URI facebookUri = new URI("https://m.facebook.com/");
                                            urlString = facebookUri.resolve(new URI(urlString)).toString();
                                            uri = Uri.parse(urlString);
                                        } catch (URISyntaxException e) {
                                            break showNotification;
                                        }
                                    }

                                    String thumbnailUrl = notification.getString("atm");
                                    final String thumbPath;
                                    if(TextUtils.isEmpty(thumbnailUrl)) {
                                        thumbPath =  null;
                                    } else {
                                        thumbPath = FacebookThumbnailDownloader.requestThumbnail(this, intent, thumbnailUrl);
                                        // A null path means the download round trip has just
                                        // begun. Removing the id lets the returning intent pass
                                        // the duplicate check instead of being dropped.
                                        if(thumbPath == null) {
                                            cache.remove(pushId);
                                            break showNotification;
                                        }
                                    }

                                    // The "shown" tracking fires only for new ids, not when the
                                    // active notification is re-posted.
                                    if(!isActiveMessage) {
                                        UsageTrackingBroadcastReceiver.sendTrackingBroadcast(context, "com.opera.android.analytics.action.facebook_notification_shown");
                                    }

                                    boolean noActiveMessage = TextUtils.isEmpty(activeMessageId);

                                    Intent notificationIntent =
                                            new Intent(context, NotificationGcmIntentService.class);

                                    notificationIntent.setAction("opera.notification.show");
                                    notificationIntent.setData(uri);
                                    // Both pending intents use request code 0 but different
                                    // actions, so the system keeps them apart. FLAG_ONE_SHOT lets
                                    // each fire only once.
                                    PendingIntent pendingNotificationIntent =
                                            PendingIntent.getService(context, 0, notificationIntent,
                                                    PendingIntent.FLAG_ONE_SHOT);
                                    Intent deleteIntent =
                                            new Intent(context, NotificationGcmIntentService.class);
                                    deleteIntent.setAction("opera.notification.deleted");
                                    PendingIntent deletePendingIntent =
                                            PendingIntent.getService(context, 0, deleteIntent,
                                                    PendingIntent.FLAG_ONE_SHOT);

                                    NotificationCompat.Builder builder =
                                            new NotificationCompat.Builder(context);

                                    if(!isActiveMessage) {
                                        // With nothing active the priority is low (-1); replacing
                                        // another notification uses max (2). Re-posting the active
                                        // one leaves the default priority.
                                        builder.setPriority(noActiveMessage ? -1 : 2);
                                    }
                                    builder.setSmallIcon(2130837538)
                                            .setCategory("social").setContentTitle((CharSequence) context.getString(2131558453, context.getString(2131558433)))
                                            .setContentIntent(pendingNotificationIntent)
                                            .setDeleteIntent(deletePendingIntent)
                                            .setContentText((CharSequence) notification.getString("message"))
                                            .setAutoCancel(true).setWhen(notificationTime);

                                    // An empty path from a download timeout leaves the
                                    // notification without a large icon.
                                    if(!TextUtils.isEmpty(thumbPath)) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                        Bitmap bitmap = BitmapFactory.decodeFile(thumbPath, options);
                                        // Cropping happens only on API 11 and above and only if
                                        // decoding succeeded. Otherwise the decoded bitmap,
                                        // possibly null, is used as is.
                                        if (bitmap != null && Build.VERSION.SDK_INT >= 11) {
                                            Bitmap croppedBitmap = BitmapUtils.cropAndScale(bitmap,
                                                    getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                                                    getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
                                            if(croppedBitmap != null) {
                                                bitmap = croppedBitmap;
                                            }
                                        }
                                        builder.setLargeIcon(bitmap);
                                    }

                                    // The fixed tag "NotificationService" and id 0 mean each post
                                    // replaces the previous notification, so only one is shown at
                                    // a time.
                                    sharedPreferences.edit().putString("active_notification_id", pushId).apply();
                                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                                            .notify("NotificationService", 0, builder.build());
                                }
                            } catch (JSONException e) {
                                IoUtils.logError("NotificationService", "Invalid JSON in Facebook GCM message", e);
                            }
                            // Runs after a JSON error too, saving the current cache ids so
                            // de-duplication survives a new service instance.
                            IoUtils.putStringList(getPreferences().edit(), DUP, cache.snapshot().values()).apply();
                        }
                    }
                }
            }
            // Reached for every push-branch intent, including ignored or malformed ones.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    public static boolean hasNotificationExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        // True only when the extras hold a non-null "notification" string.
        return extras != null && extras.getString("notification") != null;
    }

    private void restoreDuplicates() {
        List<String> lastDuplicates = IoUtils.loadStringList(getPreferences(), DUP);
        // A null list, meaning nothing has been saved yet, leaves the cache empty.
        if(lastDuplicates != null) {
            for (String lastDuplicate : lastDuplicates) {
                cache.put(lastDuplicate, lastDuplicate);
            }
        }
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is the private mode, so only this app reads these preferences.
        return getApplicationContext().getSharedPreferences("notification_gcm_intent_service", 0);
    }
}
