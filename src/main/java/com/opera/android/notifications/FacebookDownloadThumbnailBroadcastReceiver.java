/*
 * Sends the incoming intent, extras and all, on to FacebookThumbnailDownloader as a wakeful
 * service start.
 */
package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class FacebookDownloadThumbnailBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, FacebookThumbnailDownloader.class);
        startWakefulService(context, intent);
    }

}
