/*
 * Sends the received intent on to NotificationGcmIntentService, with its extras unchanged, under a
 * wakeful start.
 */
package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class FacebookDownloadResultBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, NotificationGcmIntentService.class);
        startWakefulService(context, intent);
    }

}
