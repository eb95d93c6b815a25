/*
 * Token listener that SyncManager registers once. Each change stores the first string as the
 * session name and passes it to the native layer as the device id, or an empty string when it is
 * null.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

final class SyncSessionNameListener implements TokenListener {
    final SyncManager manager;

    private SyncSessionNameListener(SyncManager syncManager) {
        this.manager = syncManager;
    }

    SyncSessionNameListener(SyncManager syncManager, byte b) {
        this(syncManager);
    }

    @Override
    public final void onTokenChanged(String string, String string2) {
        this.manager.sessionName = string;
        NativeSyncManager.setDeviceId(this.manager.sessionName != null ? this.manager.sessionName
                : "");
    }
}
