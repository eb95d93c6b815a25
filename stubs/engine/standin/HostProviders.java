// The host's part of every run, not the native library's: Android creates the content providers
// of the app's process before it calls Application.onCreate; Robolectric creates a provider only
// when it is first used. The app's process-info provider records in its onCreate that this is
// the browser process, and the Application's start reads that (crash reporting, the UI language),
// so it is created here, before each run's Application starts. It needs no context.
// Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
package standin;

import com.opera.android.utilities.ProcessInfoProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Creates the process-info provider before each run's Application is created. */
public final class HostProviders implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        new ProcessInfoProvider().onCreate();
    }
}
