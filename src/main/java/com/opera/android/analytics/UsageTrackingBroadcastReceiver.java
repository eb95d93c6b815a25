/*
 * Turns two analytics broadcast actions into event-bus events. sendTrackingBroadcast sends an
 * explicit broadcast to this receiver carrying the given action. onReceive maps the shown or
 * clicked action to an EventCode dispatched on EventBus and ignores any other action.
 */
package com.opera.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventCode;
import unnamed.EventBus;
import unnamed.PairKindConstants;

public class UsageTrackingBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_FACEBOOK_NOTIFICATION_CLICKED = "com.opera.android.analytics.action.facebook_notification_clicked";
    public static final String ACTION_FACEBOOK_NOTIFICATION_SHOWN = "com.opera.android.analytics.action.facebook_notification_shown";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null intent action matches neither branch instead
        // of throwing.
        if (ACTION_FACEBOOK_NOTIFICATION_SHOWN.equals(intent.getAction())) {
            EventBus.dispatchEvent(new EventCode(PairKindConstants.FACEBOOK_NOTIFICATION_SHOWN));
        } else if (ACTION_FACEBOOK_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            EventBus.dispatchEvent(new EventCode(PairKindConstants.FACEBOOK_NOTIFICATION_CLICKED));
        }
    }

    public static void sendTrackingBroadcast(Context context, String action) {
        Intent intent = new Intent();
        // setClass makes the intent explicit, so the broadcast is delivered to this receiver class
        // rather than to any receiver filtering on the action.
        intent.setClass(context, UsageTrackingBroadcastReceiver.class);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
