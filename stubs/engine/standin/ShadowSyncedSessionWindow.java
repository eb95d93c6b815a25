// Stand-in for the missing native library: the natives of
// com.opera.android.sync.SyncedSessionWindow. No other device's window exists (no sync server),
// so a window has no tabs.
package standin;

import com.opera.android.sync.SyncedSessionTab;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.sync.SyncedSessionWindow. */
@Implements(className = "com.opera.android.sync.SyncedSessionWindow", isInAndroidSdk = false)
public class ShadowSyncedSessionWindow {

    @Implementation
    protected static SyncedSessionTab[] nativeGetWindowTabs(String sessionTag, long window) {
        return new SyncedSessionTab[0];
    }
}
