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
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in delivering broadcasts to the receivers the manifest declares and in running
 * the intent services they start. Robolectric registers no receiver from a packaged manifest, so
 * the declared ones are registered here.
 */
public final class HostBroadcasts {
    private HostBroadcasts() {
    }

    /**
     * Registers the manifest's receivers for this intent (action and categories) and returns
     * them, for the broadcasts the app sends or is sent while they stay registered.
     */
    public static List<BroadcastReceiver> registerManifestReceivers(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> receivers = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            IntentFilter filter = new IntentFilter(intent.getAction());
            if (intent.getCategories() != null) {
                for (String category : intent.getCategories()) {
                    filter.addCategory(category);
                }
            }
            BroadcastReceiver receiver = newReceiver(info.activityInfo.name);
            app.registerReceiver(receiver, filter);
            receivers.add(receiver);
        }
        return receivers;
    }

    /** Registers manifest receivers that the app addresses by class only. */
    public static void registerExplicitReceivers(Class<?>... types) {
        for (Class<?> type : types) {
            // No action: only an intent naming the class reaches it.
            RuntimeEnvironment.getApplication().registerReceiver(newReceiver(type.getName()), new IntentFilter());
        }
    }

    private static BroadcastReceiver newReceiver(String name) {
        try {
            return (BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends an ordered broadcast to the manifest's receivers, as GCM sends its messages, and
     * returns its result code.
     */
    public static int sendOrdered(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> receivers = registerManifestReceivers(intent);
        final int[] result = new int[1];
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                result[0] = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        for (BroadcastReceiver receiver : receivers) {
            app.unregisterReceiver(receiver);
        }
        return result[0];
    }

    /**
     * Runs the intent service that the app started last, its onHandleIntent on a worker thread as
     * IntentService does, while the main looper goes on. Returns its intent, or null if none.
     */
    public static Intent runStartedService() throws InterruptedException {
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
