// Stand-in for Google Play services' GoogleCloudMessaging: hands out one random registration token
// per set of sender ids for the life of the process, and reads the message type of a delivered
// intent as the real client does. No Play services connection; messages arrive only as intents
// that a run sends to the app's receivers itself.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private String senders;
    private String token;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The token for these sender ids; asking for other sender ids replaces it. */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = Arrays.toString(senderIds);
        if (token == null || !key.equals(senders)) {
            senders = key;
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void unregister() throws IOException {
        senders = null;
        token = null;
    }

    /** The message_type extra of a delivered message; a plain message carries none. */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
