/*
 * Keeps the push registration token for a fixed set of sender ids and hands it to TokenListeners.
 * The constructor restores the stored token and decides one of three things: it is trusted as
 * cachedToken, kept in token only for comparison, or must be revoked (sessionChanged).
 * maybeRegister then revokes, fetches or reports the token through TokenRevokeTask or
 * TokenFetchTask, whose main-thread results come back through setConnected and onTokenReceived.
 * scheduleRefresh fetches again once refreshIntervalSeconds have passed since tokenTimestamp. Both
 * request paths start only from state IDLE, so at most one request runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.opera.android.utilities.SystemUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PushTokenManager {

    private final Context context;
    private final Handler handler;

    /**
     * The versionCode and build fingerprint joined by "|". A stored value that differs means the
     * saved token is not trusted as it is.
     */
    private final String versionFingerprint;

    /**
     * Guards client, which the tasks read from their background threads through getClient.
     */
    public final Object lock = new Object();
    public GoogleCloudMessaging client;

    /**
     * Compared with the stored "session_ids" set; a mismatch marks a stored token for revocation.
     */
    final Set senderIds = new HashSet();

    public final List listeners = new ArrayList();

    public boolean ready;
    /**
     * Starts true, so maybeRegister does nothing until it is cleared.
     */
    public boolean suspended = true;

    public boolean connected = true;

    /**
     * IDLE, FETCHING or REVOKING; each task resets it to IDLE in onPostExecute.
     */
    int state = RequestState.IDLE;

    /**
     * A token not yet confirmed: either a stored one awaiting comparison or, after a change, the
     * previous cachedToken. It is passed as the second onTokenChanged argument.
     */
    private String token;
    /**
     * The token in effect, passed as the first onTokenChanged argument.
     */
    public String cachedToken;
    public long tokenTimestamp;
    long refreshIntervalSeconds;
    boolean sessionChanged;

    /**
     * Set on the first notification. Later notifications happen only when onTokenReceived sees a
     * previous token being replaced.
     */
    private boolean notified;

    public PushTokenManager(Context context) {
        MainThread.init();
        this.context = context;
        senderIds.add("YOUR_SENDER_ID_1");
        senderIds.add("YOUR_SENDER_ID_2");
        senderIds.add("YOUR_SENDER_ID_3");

        handler = new Handler(new PushHandlerCallback(this));

        versionFingerprint = SystemUtil.getOwnPackageInfo(this.context).versionCode
                + "|" + Build.FINGERPRINT;

        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GCM_HANDLER);
        token = prefs.getString("token", null);
        // The stored token goes one of three ways. With other sender ids and a stored token,
        // sessionChanged is set. With the same ids and the same version, it becomes cachedToken
        // with its saved time. With the same ids and a new version, it stays in token, so the next
        // fetch confirms or replaces it.
        if (!senderIds.equals(IoUtils.getStringSet(prefs, "session_ids"))) {
            if (token != null) {
                sessionChanged = true;
            }
        } else if (versionFingerprint.equals(prefs.getString("version", null))) {
            cachedToken = token;
            token = null;

            tokenTimestamp = prefs.getLong("time", 0L);
        }

        // Supplies refreshIntervalSeconds after startup; until then scheduleRefresh does nothing
        // because the interval is 0.
        IdleQueue.enqueue(new RetentionIntervalListener(this));
    }

    /**
     * Adds a {@link TokenListener}. It is notified at once if the listeners were already
     * notified, otherwise registration is attempted.
     * @param listener Listener to add to the list.
     */
    public final void addListener(TokenListener listener) {
        MainThread.init();
        listeners.add(listener);
        if (notified) {
            listener.onTokenChanged(cachedToken, token);
        } else {
            maybeRegister();
        }
    }

    /**
     * Fetches {@link PushTokenManager#cachedToken} when there are listeners, the manager is
     * ready and not suspended, and no request is running.
     */
    public final void maybeRegister() {
        if (listeners.isEmpty() || !ready || suspended || state != RequestState.IDLE) {
            return;
        }
        boolean acquisitionEnabled = true;
        // A code other than 0 means Google Play services cannot be used, so the token is cleared
        // below instead of fetched.
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (code != 0) {
            Log.w("PushTokenManager", "Push services unavailable: " + GooglePlayServicesUtil.getErrorString(code));
            acquisitionEnabled = false;
        }
        if (acquisitionEnabled) {
            synchronized (lock) {
                if (client == null) {
                    client = GoogleCloudMessaging.getInstance(context);
                }
            }
            // A token stored for other sender ids is unregistered first.
            if (!sessionChanged || token == null) {
                if (state != RequestState.IDLE) {
                    return;
                }
                // A trusted cachedToken is reported without a network request; a fetch starts only
                // when there is none.
                if (cachedToken == null) {
                    state = RequestState.FETCHING;
                    fetchToken();
                    return;
                }
                notifyListeners(false);
                setConnected(true);
                return;
            }
            if (state != RequestState.IDLE) {
                return;
            }
            state = RequestState.REVOKING;
            TaskExecutor.execute(new TokenRevokeTask(this), new Void[0]);
            return;
        }
        // Services are unavailable: the client is dropped, and onTokenReceived(null) clears the
        // saved preferences and notifies listeners.
        setConnected(false);
        onTokenReceived(null);
    }

    /**
     * Setting false nulls the client, so a running TokenFetchTask ends with null. The flag then
     * goes to the engine through ConsentUpdateTask and to the bus as StateChangedEvent.
     */
    final void setConnected(boolean value) {
        if (!value) {
            synchronized (lock) {
                client = null;
            }
        }
        connected = value;
        FlaggedTaskQueue.post(new ConsentUpdateTask(this, value), 16);
        EventBus.dispatchEvent(new StateChangedEvent(value, (byte) 0));
    }

    private void fetchToken() {
        TaskExecutor.execute(new TokenFetchTask(this), new Void[0]);
    }

    /**
     * Writes the sender ids, timestamp and version fingerprint. The "token" key is written only
     * where the caller adds it.
     */
    private SharedPreferences.Editor saveState(SharedPreferences.Editor editor) {
        return IoUtils.putStringSet(editor, "session_ids", senderIds)
               .putLong("time", tokenTimestamp)
               .putString("version", versionFingerprint);
    }

    /**
     * consistent forces a new round of notifications; otherwise listeners hear only the first
     * report. Every call ends by scheduling the next refresh.
     */
    private void notifyListeners(boolean consistent) {
        if (!notified || consistent) {
            notified = true;
            // Iterates over a copy, so listeners added during a callback are not called in this
            // round.
            TokenListener[] listeners2 =
                    (TokenListener[]) listeners.toArray(
                            new TokenListener[listeners.size()]
                    );
            for (int i = 0; i < listeners2.length; i++) {
                listeners2[i].onTokenChanged(cachedToken, token);
            }
        }
        scheduleRefresh();
    }

    /**
     * Example with changed sender ids: token holds the old value and cachedToken is null. After
     * revoke and fetch, a new value that differs from it takes the else branch and becomes
     * cachedToken. The old value stays in token, consistent is true, and listeners get (new, old).
     * A fetch that returns the stored value instead promotes it to cachedToken and notifies only
     * if no notification has happened yet.
     */
    final void onTokenReceived(String token) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GCM_HANDLER);
        tokenTimestamp = System.currentTimeMillis();
        boolean consistent;
        if (token != null
                && (cachedToken != null && token.equals(cachedToken)
                    || cachedToken == null && token.equals(this.token))) {
            if (cachedToken == null) {
                cachedToken = this.token;
                this.token = null;
            }
            saveState(prefs.edit()).apply();
            consistent = false;
        } else {
            if (cachedToken != null) {
                this.token = cachedToken;
            }
            cachedToken = token;
            if (token != null) {
                saveState(prefs.edit()).putString("token", token).apply();
            } else {
                // A null token clears every key in this preference file, including the sender ids
                // and version.
                prefs.edit().clear().apply();
            }
            consistent = this.token != null;
        }
        notifyListeners(consistent);
    }

    /**
     * Example: an interval of 7 days is 604800 s. With the token stamped one day ago, the message
     * is posted 518400000 ms ahead. If that time has already passed, a fetch starts at once. When
     * the message arrives, PushHandlerCallback calls this method again.
     */
    final void scheduleRefresh() {
        if (cachedToken != null && refreshIntervalSeconds > 0L && state == RequestState.IDLE) {
            long repeat = tokenTimestamp + refreshIntervalSeconds
                    * 1000L - System.currentTimeMillis();
            if (repeat <= 0L) {
                state = RequestState.FETCHING;
                fetchToken();
                return;
            }
            handler.sendEmptyMessageDelayed(1, repeat);
        }
    }

    /**
     * Read under lock because the background tasks call it off the main thread.
     */
    final GoogleCloudMessaging getClient() {
        synchronized (lock) {
            return client;
        }
    }
}
