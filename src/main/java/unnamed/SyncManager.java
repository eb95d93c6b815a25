/*
 * Coordinates sync between the UI, the event bus and NativeSyncManager. The native request
 * callbacks clear the matching pending task id and post success or failure events, which
 * SyncDialogResultHandler consumes. Invalidation lists and full-sync requests are merged into
 * SyncTabUpdateRunnable's pending list and handled in one scheduled run, which feeds them back
 * through processInvalidations. The class also owns the SyncTabTracker subscriber, the
 * SyncCallbacks adapter given to SyncTabUpdater, and the main-looper handler those callbacks post
 * to.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncManager extends NativeEventCallbacks {
    /**
     * Bit field. sendLoggedInIfReady sets bit 2 and reports the native login only when bit 1 is
     * also set; reset clears both bits.
     */
    public int syncFlags;
    public String sessionTag;
    public String deviceName;
    public String deviceId;
    /**
     * Id of the outstanding login request, with 0 meaning none; onNamedEvent maps its failures to
     * LOGIN.
     */
    int pendingSyncTaskId;
    /**
     * Id of the outstanding username check. Its failures map to USERNAME_CHECK, and
     * cancelPendingPassword cancels it.
     */
    int pendingTaskId;
    /**
     * Task whose errors go straight to NativeSyncManager.notifyError instead of the event bus.
     */
    public int pendingPasswordTaskId;
    /**
     * Outstanding account-creation request. Its failures map to ACCOUNT_CREATION, and onReset
     * clears it.
     */
    int pendingTabTaskId;
    /**
     * Set by SyncSessionNameListener; while it is non-null, requestSyncIfStale does nothing.
     */
    String sessionName;
    /**
     * Back-stack names whose transitions trigger the short staleness check in
     * SyncTabTracker.onTransition.
     */
    final static Set syncedFragmentNames;
    /**
     * SystemClock.uptimeMillis value taken at the last activation or stale-triggered sync. Uptime
     * does not advance during deep sleep.
     */
    long lastSyncTime;
    /**
     * Created at most once, by registerReadyListener.
     */
    private TokenListener readyListener;
    public boolean initialized;
    /** Follows the browser activity's life; see SyncState. */
    public final SyncState state = new SyncState();
    /** Set while the browser activity is paused. */
    public boolean paused;
    public final SyncTabUpdateRunnable tabUpdateRunnable;
    private final SyncCallbackListener syncCallbacks;
    public final SyncTabTracker tabTracker;
    /**
     * Bound to the main looper, so SyncCallbacks.postRunnable runs its work on the main thread.
     */
    final Handler handler;

    public SyncManager() {
        this.handler = new Handler(Looper.getMainLooper());
        this.initialized = true;
        this.tabUpdateRunnable = new SyncTabUpdateRunnable(this, (byte) 0);
        this.syncCallbacks = new SyncCallbacks(this, (byte) 0);
        this.tabTracker = new SyncTabTracker(this, (byte) 0);
    }

    static {
        Set<String> hashSet = new HashSet<String>();
        syncedFragmentNames = hashSet;
        hashSet.add("bm");
        hashSet.add("synced-fragment");
    }

    static void onSyncActivated(SyncManager syncManager) {
        // Activation counts as a sync, so the staleness timer restarts from now.
        syncManager.lastSyncTime = SystemClock.uptimeMillis();
        if (!syncManager.initialized) {
            syncManager.registerReadyListener();
        }
    }

    static void processInvalidations(SyncManager syncManager, List list) {
        MainThread.init();
        if (!list.isEmpty()) {
            // An empty first entry asks for a full sync.
            if (((String) list.get(0)).isEmpty()) {
                syncManager.requestSync();
            } else if (syncManager.initialized) {
                SyncTabUpdateRunnable runnable = syncManager.tabUpdateRunnable;
                List pending = runnable.pendingTabs;
                // A queued full sync, marked by an empty first entry, already covers everything,
                // so the new entries are dropped; otherwise they are appended to the queued ones.
                // Example: queued ["a"] plus ["b"] becomes ["a","b"], while queued [""] plus ["b"]
                // stays [""].
                if (pending != null && !pending.isEmpty()
                        && ((String) pending.get(0)).isEmpty()) {
                    list = pending;
                } else if (pending != null) {
                    pending.addAll(list);
                    list = pending;
                }
                // When nothing was queued, the incoming list itself becomes the queue.
                runnable.pendingTabs = list;
                runnable.hasPendingTabs = true;
                runnable.schedule();
            } else {
                // Each entry is a JSON array of invalidation objects, and each object is passed to
                // the native layer in turn.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String entry = (String) iterator.next();
                    try {
                        JSONArray jSONArray = new JSONArray(entry);
                        int index = 0;
                        while (index < jSONArray.length()) {
                            JSONObject jSONObject = jSONArray.getJSONObject(index);
                            JSONObject objectId = jSONObject.getJSONObject("object_id");
                            int source = objectId.getInt("source");
                            // The decoded bytes become a String in the platform default charset.
                            String name = new String(Base64.decode(objectId.getString("name"), Base64.DEFAULT));
                            long version = 0;
                            String payload = null;
                            // Without a known version, the native call gets version 0 and a null
                            // payload.
                            if (jSONObject.getBoolean("is_known_version")) {
                                version = jSONObject.getLong("version");
                                payload = jSONObject.optString("payload");
                            }
                            NativeSyncManager.invalidate(source, name, version, payload);
                            ++index;
                        }
                    } catch (JSONException jSONException) {
                        // Malformed JSON skips only the rest of that entry. Objects already passed
                        // on stay invalidated, and later entries still run.
                        continue;
                    }
                }
            }
        }
    }

    // Requests a full sync when the last one is older than 5 minutes (shortInterval) or an hour.
    static void requestSyncIfStale(SyncManager syncManager, boolean shortInterval) {
        // Example: with shortInterval true, 300000 ms must pass. With lastSyncTime 1000 and now
        // 250000 the gap is 249000, so nothing happens.
        long now = SystemClock.uptimeMillis();
        if (syncManager.sessionName == null && isSyncAvailable()
                && now - syncManager.lastSyncTime >= (shortInterval ? 300 : 3600) * 1000) {
            // The time is stored before the request, so further triggers within the interval queue
            // no more syncs.
            syncManager.lastSyncTime = now;
            syncManager.requestSync();
        }
    }

    public final void registerReadyListener() {
        // The null check means repeated calls register only one listener.
        if (this.readyListener == null) {
            this.readyListener = new SyncSessionNameListener(this, (byte) 0);
            AppServices.getPushTokenManager().addListener(this.readyListener);
        }
    }

    final void requestSync() {
        List<String> list;
        MainThread.init();
        // When not initialized but the flags are set, the native layer invalidates everything
        // directly. Otherwise any queued entries are cleared and replaced by one empty entry,
        // which processInvalidations treats as a full sync, and a single run is scheduled.
        if (!this.initialized && FlaggedTaskQueue.hasFlags(1025)) {
            NativeSyncManager.invalidateAll();
        } else {
            list = this.tabUpdateRunnable.pendingTabs;
            if (list == null) {
                list = new ArrayList<String>();
            } else {
                list.clear();
            }
            list.add("");
            this.tabUpdateRunnable.pendingTabs = list;
            this.tabUpdateRunnable.hasPendingTabs = true;
            this.tabUpdateRunnable.schedule();
        }
    }

    public final void reset() {
        // Clears the login bits and identity fields before the native logout.
        this.syncFlags = 0;
        this.sessionTag = null;
        this.deviceName = null;
        this.deviceId = null;
        NativeSyncManager.logout();
    }

    /**
     * Available means the flags are set and the native status is exactly 1; isSyncActive also
     * accepts status 3.
     */
    public static boolean isSyncAvailable() {
        return FlaggedTaskQueue.hasFlags(1025)
                && NativeSyncManager.getStatus() == 1;
    }

    public static boolean isSyncActive() {
        boolean status = false;
        if (FlaggedTaskQueue.hasFlags(1025)) {
            switch (NativeSyncManager.getStatus()) {
                case 1:
                case 3:
                    status = true;
                    break;
                default:
                    break;
            }
        }
        return status;
    }

    /**
     * Status 2 or 4 sets true and falls through into case 3's return. Status 3 returns false, as
     * does any other status or a missing flag.
     */
    public static boolean isSyncPaused() {
        boolean status = false;
        if (FlaggedTaskQueue.hasFlags(1025)) {
            switch (NativeSyncManager.getStatus()) {
                case 2: case 4: {
                    status = true;
                }
                case 3: {
                    return status;
                }
                default:
                    break;
            }
        }
        return status;
    }

    /**
     * Null when the flags are not set.
     */
    public static String getSyncAccount() {
        return FlaggedTaskQueue.hasFlags(1025) ? NativeSyncManager
                .getDisplayName() : null;
    }

    public final void cancelPendingSync() {
        // Acts only when a request is outstanding, since a zero id means none. The identity fields
        // are cleared along with the cancel.
        if (this.pendingSyncTaskId > 0) {
            this.sessionTag = null;
            this.deviceName = null;
            this.deviceId = null;
            BreamEngine.instance.nativeHandle.cancel(this.pendingSyncTaskId);
            this.pendingSyncTaskId = 0;
        }
    }

    /**
     * Unlike the other two cancels, this one leaves sessionTag, deviceName and deviceId untouched.
     */
    public final void cancelPendingPassword() {
        if (this.pendingTaskId > 0) {
            BreamEngine.instance.nativeHandle.cancel(this.pendingTaskId);
            this.pendingTaskId = 0;
        }
    }

    public final void cancelPendingTabs() {
        if (this.pendingTabTaskId > 0) {
            this.sessionTag = null;
            this.deviceName = null;
            this.deviceId = null;
            BreamEngine.instance.nativeHandle.cancel(this.pendingTabTaskId);
            this.pendingTabTaskId = 0;
        }
    }

    public static void sendToEngine(String key, String name, String value,
            String type) {
        BreamEngine.instance.nativeHandle.send(key, name, value, type);
    }

    private void sendLoggedInIfReady() {
        // Bit 2 stays set after this call, whether or not the native notification happens now.
        this.syncFlags |= 2;
        if ((this.syncFlags & 1) != 0) {
            NativeSyncManager.notifyLoggedIn(this.sessionTag, this.deviceName,
                    this.deviceId);
        }
    }

    @Override
    public final void onReset() {
        this.pendingTabTaskId = 0;
        EventBus.dispatchEvent(new SyncRequestSucceededEvent(SyncStateType.ACCOUNT_CREATED));
        this.sendLoggedInIfReady();
    }

    @Override
    public final void onMessage(String name) {
        this.pendingSyncTaskId = 0;
        // A null name is stored as an empty string.
        this.deviceName = name != null ? name : "";
        EventBus.dispatchEvent(new SyncRequestSucceededEvent(SyncStateType.LOGGED_IN));
        this.sendLoggedInIfReady();
    }

    @Override
    public final void onClose() {
        this.pendingTaskId = 0;
        // Read by SyncDialogResultHandler.onStateEvent, which decides by the fragment's mode.
        EventBus.dispatchEvent(new SyncRequestSucceededEvent(SyncStateType.USERNAME_CHECKED));
    }

    @Override
    public final void onPair(String accountId, String token) {
        this.pendingPasswordTaskId = 0;
        NativeSyncManager.notifyGotToken(accountId, token);
    }

    @Override
    public final void onNamedEvent(int taskId, int code, String message) {
        // Ids are compared in a fixed order. The first match is cleared and reported, and an id
        // that matches none is ignored.
        if (this.pendingSyncTaskId == taskId) {
            this.pendingSyncTaskId = 0;
            EventBus.dispatchEvent(SyncManager.createResult(SyncRequestType.LOGIN, code));
        } else if (this.pendingTabTaskId == taskId) {
            this.pendingTabTaskId = 0;
            EventBus.dispatchEvent(SyncManager.createResult(SyncRequestType.ACCOUNT_CREATION, code));
        } else if (this.pendingTaskId == taskId) {
            this.pendingTaskId = 0;
            EventBus.dispatchEvent(SyncManager.createResult(SyncRequestType.USERNAME_CHECK, code));
        } else if (this.pendingPasswordTaskId == taskId) {
            this.pendingPasswordTaskId = 0;
            NativeSyncManager.notifyError(taskId, code, message);
        }
    }

    private static SyncRequestFailedEvent createResult(int requestType, int engineCode) {
        // Engine codes 0 to 6 map to SyncResultCode values, and any other code leaves resultCode
        // at 0. Example: code 3 gives ALREADY_EXISTS, which SyncDialogResultHandler accepts in
        // mode 1.
        int resultCode = 0;
        switch (engineCode) {
            case 0: {
                resultCode = SyncResultCode.FAILED;
                break;
            }
            case 1: {
                resultCode = SyncResultCode.INVALID_NAME;
                break;
            }
            case 2: {
                resultCode = SyncResultCode.NOT_FOUND;
                break;
            }
            case 3: {
                resultCode = SyncResultCode.ALREADY_EXISTS;
                break;
            }
            case 4: {
                resultCode = SyncResultCode.WRONG_CREDENTIALS;
                break;
            }
            case 5: {
                resultCode = SyncResultCode.SERVER_ERROR;
                break;
            }
            case 6: {
                resultCode = SyncResultCode.NETWORK_ERROR;
                break;
            }
        }
        return new SyncRequestFailedEvent(requestType, resultCode);
    }

    public static SyncedSession[] getSessions() {
        return NativeSyncManager.getSyncedSessions();
    }

    public static NativeSuggestionProvider getSuggestionProvider() {
        return NativeSyncManager.createFavoritesSuggestionProvider();
    }

    public static NativeSuggestionProvider getBookmarkSuggestionProvider() {
        return NativeSyncManager.createBookmarksSuggestionProvider();
    }

    public static void addReadyObserver(SyncReadyObserver syncReadyObserver) {
        NativeSyncManager.addReadyObserver(syncReadyObserver);
    }

    public static void removeReadyObserver(SyncReadyObserver syncReadyObserver) {
        NativeSyncManager.removeReadyObserver(syncReadyObserver);
    }

    public static boolean isReady() {
        return NativeSyncManager.isReady();
    }

    public static BookmarkModel getBookmarkModel() {
        return NativeSyncManager.getBookmarkModel();
    }

    /**
     * Exposes the private adapter so that SyncTabUpdateRunnable can attach it to SyncTabUpdater.
     */
    public static SyncCallbackListener getCallbacks(SyncManager syncManager) {
        return syncManager.syncCallbacks;
    }
}
