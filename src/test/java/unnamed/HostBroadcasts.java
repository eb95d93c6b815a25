package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in delivering broadcasts to the receivers the manifest declares and in running
 * the intent services they start. Robolectric registers no receiver from a packaged manifest, so
 * the declared ones are registered here, the first time an intent they take is sent.
 */
final class HostBroadcasts {
    private static final Set<String> registered = new HashSet<>();

    private HostBroadcasts() {
    }

    /** Registers the manifest's receivers for this intent (action and categories). */
    static void registerManifestReceivers(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            String key = info.activityInfo.name + " " + intent.getAction() + " " + intent.getCategories();
            if (!registered.add(key)) {
                continue;
            }
            IntentFilter filter = new IntentFilter(intent.getAction());
            if (intent.getCategories() != null) {
                for (String category : intent.getCategories()) {
                    filter.addCategory(category);
                }
            }
            try {
                app.registerReceiver((BroadcastReceiver) Class.forName(info.activityInfo.name)
                        .getDeclaredConstructor().newInstance(), filter);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends an ordered broadcast to the manifest's receivers and returns its result code. */
    static int sendOrdered(Intent intent) {
        registerManifestReceivers(intent);
        final int[] result = new int[1];
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                result[0] = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    /**
     * Runs the intent service that the app started last, its onHandleIntent on a worker thread as
     * IntentService does, while the main looper goes on. Returns its intent, or null if none.
     */
    static Intent runStartedService() throws InterruptedException {
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null) {
            return null;
        }
        final IntentService service;
        try {
            service = Robolectric.buildIntentService(Class.forName(started.getComponent().getClassName())
                    .asSubclass(IntentService.class), started).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                            ReflectionHelpers.ClassParameter.from(Intent.class, started));
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            worker.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return started;
    }
}
