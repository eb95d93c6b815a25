// Stand-in for the missing native library: the native of com.opera.android.sync.SyncedSession.
// Other devices' sessions would come from the sync server, which is not there: a session has no
// windows.
package standin;

import com.opera.android.sync.SyncedSessionWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.sync.SyncedSession. */
@Implements(className = "com.opera.android.sync.SyncedSession", isInAndroidSdk = false)
public class ShadowSyncedSession {

    @Implementation
    protected static SyncedSessionWindow[] nativeGetSessionWindows(String tag) {
        return new SyncedSessionWindow[0];
    }
}
