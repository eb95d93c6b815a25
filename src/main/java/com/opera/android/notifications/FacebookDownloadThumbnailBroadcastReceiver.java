package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;

import unnamed.WakefulReceiver;

public class FacebookDownloadThumbnailBroadcastReceiver extends WakefulReceiver {

    /**
     * Passes the intent and its extras to FacebookThumbnailDownloader, holding a wake lock until
     * the downloader releases it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, FacebookThumbnailDownloader.class);
        startWakefulService(context, intent);
    }

}
