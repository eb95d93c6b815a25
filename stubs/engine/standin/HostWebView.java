// The host's part of every run, not the native library's: Android 4.4 and later ship a
// Chrome-based WebView, but Robolectric's stand-in WebView reports the user agent of an
// Android 4.0 one, whose internals the app then reaches for (CookieDatabase). Before the
// Application starts, the WebView is given a user agent that matches the SDK the run emulates.
// Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
package standin;

import android.os.Build;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowWebSettings;

/** Sets the WebView's default user agent before each run's Application is created. */
public final class HostWebView implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE
                + "; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.0.0"
                + " Mobile Safari/537.36");
    }
}
