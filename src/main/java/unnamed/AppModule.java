package unnamed;

import android.app.Activity;

import com.opera.android.MiniActivity;
import com.opera.mini.android.Browser;

/**
 * Names the app's two activities. Intents that start the app from outside a running browser
 * (notifications, home-screen shortcuts, a scheduled restart) go to the launcher activity, which
 * holds them until startup has finished; screens opened from inside the app, such as the QR code
 * view, go straight to the browser activity.
 */
public final class AppModule {

    /**
     * The launcher activity named in the manifest.
     */
    public final Class<? extends Activity> getLauncherActivity() {
        return Browser.class;
    }

    /**
     * The activity that hosts the browser UI.
     */
    public final Class<? extends Activity> getBrowserActivity() {
        return MiniActivity.class;
    }
}
