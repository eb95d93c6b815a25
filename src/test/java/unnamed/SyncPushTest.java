package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.opera.android.sync.SyncGcmIntentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Sync invalidations pushed through GCM reach the sync engine. */
@RunWith(NewProcessTestRunner.class)
@Config(shadows = SyncPushTest.RecordingSyncManager.class)
public class SyncPushTest {
    /** The sync engine stand-in, also noting the invalidations it is handed. */
    @Implements(className = "com.opera.android.sync.NativeSyncManager", isInAndroidSdk = false)
    public static class RecordingSyncManager extends standin.ShadowNativeSyncManager {
        static final List<String> invalidations = new ArrayList<>();

        @Implementation
        protected static void nativeInvalidate(int source, String name, long version, String payload) {
            invalidations.add(source + " " + name + " " + version + " " + payload);
        }

        @Implementation
        protected static void nativeInvalidateAll() {
            invalidations.add("all");
        }
    }

    @Before
    public void clear() {
        RecordingSyncManager.invalidations.clear();
    }

    private static String invalidation(int source, String name, long version, String payload) {
        return "[{\"object_id\":{\"source\":" + source + ",\"name\":\""
                + Base64.encodeToString(name.getBytes(), Base64.NO_WRAP) + "\"},"
                + "\"is_known_version\":true,\"version\":" + version + ",\"payload\":\"" + payload + "\"}]";
    }

    /** A push from the sync sender, as GCM delivers it; a null invalidation asks for a full sync. */
    private static Intent push(String invalidation) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.addCategory("com.opera.mini.nativn");
        intent.putExtra("from", "<SYNC_GCM_SENDER_ID>");
        if (invalidation != null) {
            intent.putExtra("invalidation", invalidation);
        }
        return intent;
    }

    /** Delivers the push and runs the sync service it starts. */
    private static void deliver(Intent push) throws InterruptedException {
        assertEquals(Activity.RESULT_OK, HostBroadcasts.sendOrdered(push));
        Intent started = HostBroadcasts.runStartedService();
        assertEquals(SyncGcmIntentService.class.getName(), started.getComponent().getClassName());
    }

    /** What the browser activity's first resume does for sync (SessionRestoreController.onResume). */
    private static void resumeSync() {
        SyncManager syncManager = AppServices.getSyncManager();
        syncManager.initialized = false;
        SyncTabUpdater.attach(AppServices.getAppContext(), SyncManager.getCallbacks(syncManager));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invalidationsPushedWhileTheBrowserIsClosedReachTheSyncEngineWhenItOpens() throws Exception {
        deliver(push(invalidation(1004, "tabs", 42, "changed")));
        assertTrue("kept until the browser listens", RecordingSyncManager.invalidations.isEmpty());

        resumeSync();
        assertEquals(List.of("1004 tabs 42 changed"), RecordingSyncManager.invalidations);
    }

    @Test
    public void fullSyncsMalformedEntriesAndPushesWhileTheBrowserRuns() throws Exception {
        // A full sync asked for while closed covers the invalidations before and after it.
        deliver(push(invalidation(1004, "tabs", 1, "a")));
        deliver(push(null));
        deliver(push(invalidation(1004, "tabs", 2, "b")));
        FlaggedTaskQueue.setFlags(1025); // the engine is loaded by the time the browser resumes
        resumeSync();
        assertEquals(List.of("all"), RecordingSyncManager.invalidations);
        RecordingSyncManager.invalidations.clear();

        // With the browser running, a push goes to the engine at once; a malformed entry is
        // dropped without losing the next one.
        deliver(push("[{\"object_id\":"));
        deliver(push(invalidation(7, "bookmarks", 3, "c")));
        assertEquals(List.of("7 bookmarks 3 c"), RecordingSyncManager.invalidations);

        // Messages that carry no data, and pushes from other senders, start no sync service.
        Intent deleted = push(invalidation(7, "bookmarks", 4, "d"));
        deleted.putExtra("message_type", "deleted_messages");
        deliver(deleted);
        Intent other = push(invalidation(7, "bookmarks", 5, "e"));
        other.putExtra("from", "someone-else");
        assertEquals(Activity.RESULT_CANCELED, HostBroadcasts.sendOrdered(other));
        assertNull(HostBroadcasts.runStartedService());
        assertEquals(List.of("7 bookmarks 3 c"), RecordingSyncManager.invalidations);
    }
}
