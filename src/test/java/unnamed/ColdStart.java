package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.opera.mini.android.Browser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of starting the app for the shell tests: the launcher activity with the intent
 * Android would give it, then the activity it hands over to, each under its own controller so a
 * test can deliver intents to it and destroy it.
 */
final class ColdStart {
    /** Browser activities started and not yet ended. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private ColdStart() {
    }

    /**
     * A user who accepted the license on an earlier start and whose pushed content arrived then.
     * The pushed-content load lives for the whole run; this is the first start of a process.
     */
    static void returningUser() {
        SettingsManager settings = AppSettings.getSettings();
        settings.putBoolean("eula_accepted", true);
        settings.putInt2("push_content_succeeded", 1);
        ReflectionHelpers.setStaticField(PushedContentLoader.class, "state", LoadState.NOT_STARTED);
    }

    /** The home screen's launch intent. */
    static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the launcher activity with the intent, as Android delivers it. */
    static ActivityController<Browser> launcher(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), Browser.class);
        return Robolectric.buildActivity(Browser.class, intent).setup();
    }

    /** Starts the activity that the given one started last, with the intent it was started with. */
    static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        if (controller.get() instanceof BrowserActivity && !controller.get().isFinishing()) {
            running.add(controller);
        }
        return controller;
    }

    /**
     * Lets the main looper and the app's background work run, drawing the window every frame as
     * Android does, until the condition holds (at most maxMillis of clock time); false if it never
     * did.
     */
    static boolean runUntil(Activity activity, BooleanSupplier condition, long maxMillis)
            throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(frame);
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    /** Runs the browser until its deferred start has opened its first tab. */
    static void untilStarted(BrowserActivity browser) throws InterruptedException {
        if (!runUntil(browser, () -> browser.tabManager != null && browser.tabManager.getActiveTab() != null
                && browser.findViewById(R.id.splash_view) == null, 5000)) {
            throw new AssertionError("the browser did not start");
        }
    }

    /**
     * Closes the browser activities still running, as the end of the process would: the app
     * relies on its process ending with them (BrowserActivity.onDestroy kills it), so nothing of
     * theirs may stay registered for the next test's start. A finishing browser tears itself
     * down when it is paused (BrowserActivity.onPause) and gets no further calls.
     */
    static void end() {
        try {
            for (ActivityController<? extends Activity> controller : running) {
                Activity activity = controller.get();
                if (activity.isFinishing()) {
                    controller.pause();
                } else if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
        } finally {
            running.clear();
        }
    }
}
