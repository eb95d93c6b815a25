/*
 * Receives broadcasts about download notifications and acts on two actions: a deleted notification
 * and a request to open a download. Both read the download's file from the intent's data URI and
 * look it up in a download manager fetched once when the class loads. Any other action is ignored.
 */
package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.AppServices;
import unnamed.DownloadBase;
import unnamed.DownloadManager;
import unnamed.DownloadNotificationDeletedEvent;
import unnamed.EventBus;
import unnamed.ExternalDownload;
import unnamed.ModelHolder;
import unnamed.OperaFile;

public class DownloadNotifierReceiver extends BroadcastReceiver {
	private static final DownloadManager downloadStore = AppServices.getDownloadManager();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A deleted notification is forwarded as an event only when its file maps to a known
		// download.
		if (TextUtils.equals(action, "com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED")) {
			OperaFile id = getIdFromIntent(intent);
			if (id != null) {
				final DownloadBase download = downloadStore.findDownload(id, 0);
				if (download != null) {
					EventBus.dispatchEvent(new DownloadNotificationDeletedEvent(download));
				}
			}
		} else if (TextUtils.equals(action, "com.opera.android.action.OPEN_DOWNLOAD")) {
			OperaFile id = getIdFromIntent(intent);
			if (id != null) {
				final DownloadBase download = downloadStore.findDownload(id, 0);
				if (download != null) {
					DownloadManager.openDownload(download, context);
				} else {
					ExternalDownload task = new ExternalDownload(id, intent.getType());
					DownloadManager.openDownload(task, context);
				}
			}
		}
	}

	public static void sendDownloadNotification(Intent intent) {
		// Posts the lookup result wrapped in a ModelHolder.
		final OperaFile id = getIdFromIntent(intent);
		DownloadBase download = downloadStore.findDownload(id, 0);
		EventBus.dispatchEvent(new ModelHolder(download));
	}

	/**
	 * Returns null when the intent carries no data URI; otherwise it converts the URI to a file.
	 */
	private static OperaFile getIdFromIntent(Intent intent) {
		final Uri data = intent.getData();
		OperaFile id = data == null ? null : OperaFile.fromUri(data);
		return id;
	}
}
