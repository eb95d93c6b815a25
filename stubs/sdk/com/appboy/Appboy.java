// Stand-in for the Appboy SDK's Appboy entry point: keeps the user, custom events, sessions and the
// push token in memory; no server. API endpoints are formed locally and passed through the
// endpoint provider, but nothing is sent.
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.push.AppboyNotificationFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Appboy {
    /** A session closed for less than this long is continued by the next open. */
    private static final long SESSION_TIMEOUT_MS = 10000;
    private static final String API_ENDPOINT = "https://dev.appboy.com/api/v3/";

    private static Appboy instance;
    private static IAppboyEndpointProvider endpointProvider;
    private static AppboyNotificationFactory customNotificationFactory;

    private final Context context;
    /** Users by id; the anonymous user (id null) is kept under null. */
    private final Map<String, AppboyUser> users = new HashMap<>();
    private AppboyUser currentUser = new AppboyUser(null);
    /** Every logged custom event in order: name "n", user "u", time "t" and properties "p". */
    final List<JSONObject> customEvents = new ArrayList<>();
    String sessionId;
    private Activity sessionActivity;
    /** When the open session was closed (elapsed realtime), or -1 while it is open. */
    private long sessionClosedAt = -1;
    String pushToken;
    /** The endpoint the last request would have gone to, after the endpoint provider. */
    Uri lastRequestEndpoint;

    private Appboy(Context context) {
        this.context = context;
        users.put(null, currentUser);
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void setAppboyEndpointProvider(IAppboyEndpointProvider provider) {
        endpointProvider = provider;
    }

    public static synchronized AppboyNotificationFactory getCustomAppboyNotificationFactory() {
        return customNotificationFactory;
    }

    public static synchronized void setCustomAppboyNotificationFactory(AppboyNotificationFactory factory) {
        customNotificationFactory = factory;
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    /** Switches to the user with this id; attributes set before stay with the previous user. */
    public synchronized void changeUser(String userId) {
        if (userId == null || userId.length() == 0) {
            return;
        }
        AppboyUser user = users.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            users.put(userId, user);
        }
        currentUser = user;
    }

    /**
     * Returns true if a new session started, false if the current one goes on (it is still open, or
     * was closed less than SESSION_TIMEOUT_MS ago).
     */
    public synchronized boolean openSession(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        boolean started = sessionId == null
                || (sessionClosedAt >= 0 && now - sessionClosedAt > SESSION_TIMEOUT_MS);
        if (started) {
            sessionId = UUID.randomUUID().toString();
        }
        sessionActivity = activity;
        sessionClosedAt = -1;
        return started;
    }

    /** Closes the session only for the activity that last opened it. */
    public synchronized boolean closeSession(Activity activity) {
        if (sessionId == null || sessionClosedAt >= 0 || sessionActivity != activity) {
            return false;
        }
        sessionActivity = null;
        sessionClosedAt = SystemClock.elapsedRealtime();
        return true;
    }

    /** No server sends messages here; only the request's endpoint is formed and kept. */
    public synchronized void requestInAppMessageRefresh() {
        lastRequestEndpoint = apiEndpoint("data");
    }

    /** A random id made on first use and kept in preferences, so it survives restarts. */
    public synchronized String getInstallTrackingId() {
        SharedPreferences prefs = context.getSharedPreferences("com.appboy.device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public synchronized void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    public synchronized void unregisterAppboyPushMessages() {
        pushToken = null;
    }

    /** Keeps the event with a copy of its properties (which may be null). */
    public synchronized void logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.length() == 0) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("n", eventName);
            event.put("u", currentUser.getUserId());
            event.put("t", System.currentTimeMillis());
            if (properties != null) {
                event.put("p", new JSONObject(properties.forJsonPut().toString()));
            }
        } catch (JSONException e) {
            return;
        }
        customEvents.add(event);
    }

    private static Uri apiEndpoint(String path) {
        Uri endpoint = Uri.parse(API_ENDPOINT + path);
        IAppboyEndpointProvider provider;
        synchronized (Appboy.class) {
            provider = endpointProvider;
        }
        return provider != null ? provider.getApiEndpoint(endpoint) : endpoint;
    }
}
