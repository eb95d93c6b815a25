// Stand-in for the missing native library: the natives of com.opera.android.sync.NativeSyncManager,
// the sync engine of libmini (see Sync). Once the app reports the login, sync is active and ready:
// the app hears statusChanged on the main looper and the ready observers syncIsReady; after a
// logout the engine asks for a login again (requestLogin), as after opening its data. No sync
// server is there, so other devices' sessions never arrive, and invalidations, errors, flush and
// shutdown keep Robolectric's default (nothing done). The suggestion providers for synced
// favorites and bookmarks are native ones, which the app's wrapper answers itself.
package standin;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedTabData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of com.opera.android.sync.NativeSyncManager. */
@Implements(className = "com.opera.android.sync.NativeSyncManager", isInAndroidSdk = false)
public class ShadowNativeSyncManager {

    @Implementation
    protected static void nativeLoggedIn(String sessionTag, String deviceName, String deviceId) {
        Sync.loggedIn(sessionTag, deviceName, deviceId);
        statusChanged(Sync.status());
    }

    @Implementation
    protected static void nativeLogout() {
        Sync.loggedOut();
        statusChanged(Sync.status());
        // Logged out, the sync engine asks for a login again, as it did when its data opened.
        Engine.post(new Runnable() {
            @Override
            public void run() {
                ReflectionHelpers.callStaticMethod(NativeSyncManager.class, "requestLogin",
                        ClassParameter.from(String.class, null));
            }
        });
    }

    private static void statusChanged(final int status) {
        Engine.post(new Runnable() {
            @Override
            public void run() {
                ReflectionHelpers.callStaticMethod(NativeSyncManager.class, "statusChanged",
                        ClassParameter.from(int.class, status));
            }
        });
    }

    @Implementation
    protected static void nativeGotToken(String accountId, String token) {
        Sync.gotToken(accountId, token);
    }

    @Implementation
    protected static void nativeSetDeviceId(String deviceId) {
        Sync.setDeviceId(deviceId);
    }

    @Implementation
    protected static int nativeGetStatus() {
        return Sync.status();
    }

    @Implementation
    protected static String nativeGetDisplayName() {
        return Sync.displayName();
    }

    @Implementation
    protected static boolean nativeIsReady() {
        return Sync.isReady();
    }

    @Implementation
    protected static long nativeAddReadyObserver(NativeSyncManager.ReadyObserver observer) {
        return Sync.addReadyObserver(observer);
    }

    @Implementation
    protected static void nativeRemoveReadyObserver(long handle) {
        Sync.removeReadyObserver(handle);
    }

    @Implementation
    protected static SyncedSession[] nativeGetSyncedSessions() {
        return new SyncedSession[0];
    }

    @Implementation
    protected static void nativeStartSessionRestore() {
        Sync.startSessionRestore();
    }

    @Implementation
    protected static void nativeFinishSessionRestore() {
        Sync.finishSessionRestore();
    }

    @Implementation
    protected static void nativeInsertTab(int index, SyncedTabData tab) {
        Sync.insertTab(index, tab);
    }

    @Implementation
    protected static void nativeRemoveTab(int index) {
        Sync.removeTab(index);
    }

    @Implementation
    protected static void nativeUpdateTab(int index, SyncedTabData tab) {
        Sync.updateTab(index, tab);
    }

    @Implementation
    protected static void nativeSetActiveTab(int index) {
        Sync.setActiveTab(index);
    }

    @Implementation
    protected static NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider() {
        return wrappedProvider();
    }

    @Implementation
    protected static NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider() {
        return wrappedProvider();
    }

    private static NativeSuggestionProvider wrappedProvider() {
        return ReflectionHelpers.callStaticMethod(
                Engine.appClass("com.opera.android.autocomplete.NativeSuggestionProviderWrapper"),
                "wrap", ClassParameter.from(long.class, Engine.newHandle()));
    }

    @Implementation
    protected static BookmarkModel nativeGetBookmarkModel() {
        return Bookmarks.model();
    }
}
