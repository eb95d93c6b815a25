// Stand-in for the missing native library: the sync engine of libmini. It knows whether the user
// is logged in, tells its ready observers, and mirrors the local tabs the app reports. It talks to
// no sync server, so no other device's sessions ever arrive.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedTabData;

/** Sync status, ready observers and the local tab mirror. */
public final class Sync {
    /** Status values: not syncing, and syncing. */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ACTIVE = 1;

    private static final Map<Long, NativeSyncManager.ReadyObserver> readyObservers =
            new LinkedHashMap<>();
    private static final List<SyncedTabData> tabs = new ArrayList<>();
    private static int status = STATUS_OFF;
    private static boolean ready;
    private static String sessionTag;
    private static String deviceName;
    private static String deviceId;
    private static String token;
    private static int activeTab = -1;
    private static boolean restoring;

    private Sync() {
    }

    /** The user logged in: sync becomes active and ready, and the ready observers hear it. */
    public static synchronized void loggedIn(String tag, String name, String id) {
        sessionTag = tag;
        deviceName = name;
        deviceId = id;
        status = STATUS_ACTIVE;
        ready = true;
        for (final NativeSyncManager.ReadyObserver observer : readyObservers.values()) {
            Engine.post(new Runnable() {
                @Override
                public void run() {
                    observer.syncIsReady();
                }
            });
        }
    }

    public static synchronized void loggedOut() {
        status = STATUS_OFF;
        ready = false;
        sessionTag = null;
        deviceName = null;
        token = null;
    }

    public static synchronized void gotToken(String accountId, String newToken) {
        token = newToken;
    }

    public static synchronized void setDeviceId(String id) {
        deviceId = id;
    }

    public static synchronized int status() {
        return status;
    }

    public static synchronized boolean isReady() {
        return ready;
    }

    /** The account's display name: the name the user logged in with. */
    public static synchronized String displayName() {
        return status == STATUS_ACTIVE ? sessionTag : null;
    }

    /** Registers an observer; its handle is never 0. */
    public static synchronized long addReadyObserver(NativeSyncManager.ReadyObserver observer) {
        long handle = Engine.newHandle();
        readyObservers.put(handle, observer);
        return handle;
    }

    public static synchronized void removeReadyObserver(long handle) {
        readyObservers.remove(handle);
    }

    public static synchronized void startSessionRestore() {
        restoring = true;
    }

    public static synchronized void finishSessionRestore() {
        restoring = false;
    }

    public static synchronized void insertTab(int index, SyncedTabData tab) {
        tabs.add(Math.max(0, Math.min(index, tabs.size())), tab);
    }

    public static synchronized void removeTab(int index) {
        if (index >= 0 && index < tabs.size()) {
            tabs.remove(index);
        }
    }

    public static synchronized void updateTab(int index, SyncedTabData tab) {
        if (index >= 0 && index < tabs.size()) {
            tabs.set(index, tab);
        }
    }

    public static synchronized void setActiveTab(int index) {
        activeTab = index;
    }

    public static synchronized List<SyncedTabData> tabs() {
        return new ArrayList<>(tabs);
    }

    static synchronized void reset() {
        readyObservers.clear();
        tabs.clear();
        status = STATUS_OFF;
        ready = false;
        sessionTag = null;
        deviceName = null;
        deviceId = null;
        token = null;
        activeTab = -1;
        restoring = false;
    }
}
