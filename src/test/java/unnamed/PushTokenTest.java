package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The push token: fetched from GCM (its stand-in hands one out), kept, and handed to listeners. */
@RunWith(NewProcessTestRunner.class)
public class PushTokenTest {
    /** Records what the listeners hear: "current previous". */
    static final class Recorder implements TokenListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onTokenChanged(String cachedToken, String token) {
            heard.add(cachedToken + " " + token);
        }
    }

    /** What the browser activity's resume does (SessionRestoreController.onResume). */
    private static void resume(PushTokenManager manager) {
        manager.suspended = false;
        manager.ready = true;
        manager.maybeRegister();
    }

    /** Lets the background fetch and its answer on the main thread run. */
    private static void settle(Recorder recorder, int answers) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.heard.size() < answers; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String gcmToken() throws Exception {
        return GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication())
                .register("YOUR_SENDER_ID_1", "YOUR_SENDER_ID_2", "YOUR_SENDER_ID_3");
    }

    private static SharedPreferences prefs() {
        return AppServices.getPreferences(PrefKey.GCM_HANDLER);
    }

    @Test
    public void theTokenIsFetchedOnResumeKeptAndHandedToListeners() throws Exception {
        PushTokenManager manager = AppServices.getPushTokenManager();
        Recorder recorder = new Recorder();
        manager.addListener(recorder);
        assertTrue("nothing before the browser resumes", recorder.heard.isEmpty());

        resume(manager);
        settle(recorder, 1);
        String token = manager.cachedToken;
        assertNotNull(token);
        assertEquals(List.of(token + " null"), recorder.heard);
        assertEquals(token, prefs().getString("token", null));
        assertTrue(manager.connected);

        // The next start of the app takes the kept token without asking GCM again.
        GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).unregister();
        PushTokenManager restarted = new PushTokenManager(RuntimeEnvironment.getApplication());
        Recorder later = new Recorder();
        restarted.addListener(later);
        resume(restarted);
        assertEquals(List.of(token + " null"), later.heard);
    }

    @Test
    public void aTokenOfOtherSendersOrAnOlderVersionIsReplaced() throws Exception {
        // A token kept for other sender ids is unregistered; listeners get the new one and the
        // old one it replaces.
        prefs().edit().putString("token", "old-token")
                .putStringSet("session_ids", new HashSet<>(Arrays.asList("OTHER_SENDER")))
                .putString("version", "1|fingerprint").apply();
        String before = gcmToken();
        PushTokenManager manager = new PushTokenManager(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        manager.addListener(recorder);
        resume(manager);
        settle(recorder, 1);
        assertNotEquals("GCM was asked to unregister first", before, manager.cachedToken);
        assertEquals(List.of(manager.cachedToken + " old-token"), recorder.heard);
        assertEquals(manager.cachedToken, prefs().getString("token", null));

        // After an update of the app, the kept token is asked for again; GCM's unchanged answer
        // reaches the listeners as the current token, with no previous one.
        String current = manager.cachedToken;
        prefs().edit().putString("version", "0|another-build").apply();
        PushTokenManager updated = new PushTokenManager(RuntimeEnvironment.getApplication());
        Recorder afterUpdate = new Recorder();
        updated.addListener(afterUpdate);
        resume(updated);
        settle(afterUpdate, 1);
        assertEquals(List.of(current + " null"), afterUpdate.heard);
        assertEquals(current, updated.cachedToken);
    }
}
