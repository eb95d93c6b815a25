package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.opera.mini.android.Browser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of starting the app for the shell tests: the launcher activity with the intent
 * Android would give it, then the activity it hands over to, each under its own controller so a
 * test can deliver intents to it and destroy it.
 */
final class ColdStart {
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
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }
}
