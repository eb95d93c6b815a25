/*
 * Handles GCM intents on the IntentService worker thread, passing the "invalidation" extra of
 * "gcm" messages with non-empty extras to SyncTabUpdater.
 */
package com.opera.android.sync;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.opera.android.gcm.GcmBroadcastReceiver;

import unnamed.SyncTabUpdater;

public class SyncGcmIntentService
extends IntentService
{
	public SyncGcmIntentService()
	{
		super("SyncService");
	}


	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle bundle = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if

		(
			bundle != null &&
			!bundle.isEmpty() &&
			!"send_error".equals(messageType) &&
			"gcm".equals(messageType)
		)
		{
			SyncTabUpdater.load(this, bundle.getString("invalidation"));
		}

		// Runs for every intent, ignored ones included, so each wakeful intent is completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
