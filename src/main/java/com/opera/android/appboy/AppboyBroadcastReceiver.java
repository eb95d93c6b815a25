/*
 * Handles a notification-opened broadcast for this package by building the app's launch intent and
 * starting it. The broadcast's extras are copied onto the launch intent, along with a source
 * marker and the cid extra. An optional "uri" extra is parsed as a deep link, which can override
 * the action, add extras and set data. The fields are overwritten on every receive and read only
 * within that same call.
 */
package com.opera.android.appboy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import unnamed.AndroidUtils;
import unnamed.DeepLinkParser;

public class AppboyBroadcastReceiver extends WakefulBroadcastReceiver {
    private String action = "";
    private Context context;
    private Intent lastIntent;
    private String packageName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.action = (String) AndroidUtils.checkNotNull(intent.getAction());
        this.packageName = context.getPackageName();
        this.context = context;
        this.lastIntent = intent;
        // The expected action is built from the runtime package name, so package "com.example"
        // expects "com.example.intent.APPBOY_NOTIFICATION_OPENED"; any other action does nothing.
        if (this.action.equals(this.packageName + ".intent.APPBOY_NOTIFICATION_OPENED")) {
            Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
            Bundle extras = this.lastIntent.getExtras();
            if (extras != null) {
                launchIntent.putExtras(extras);
            }
            launchIntent.putExtra("com.opera.appboy.SOURCE", "Appboy");
            launchIntent.putExtra("cid", intent.getStringExtra("cid"));
            // NEW_TASK lets an activity start from a receiver context; CLEAR_TOP with SINGLE_TOP
            // brings an existing instance forward instead of stacking a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.setAction(this.packageName + ".intent.APPBOY_NOTIFICATION_OPENED");
            String uri = this.lastIntent.getStringExtra("uri");
            if (uri != null) {
                DeepLinkParser deepLink = new DeepLinkParser(uri);
                if (!TextUtils.isEmpty(deepLink.action)) {
                    launchIntent.setAction(deepLink.action);
                }
                // putExtras overwrites keys that already exist, so deep-link extras win over the
                // broadcast extras, the source marker and cid when names clash.
                launchIntent.putExtras(deepLink.extras);
                if (deepLink.data != null) {
                    launchIntent.setData(Uri.parse(deepLink.data));
                }
            }
            context.startActivity(launchIntent);
        }
    }
}
