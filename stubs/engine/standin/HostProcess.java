// The host's part of every run, not the native library's: Android starts an app's process by
// creating the content providers the manifest gives that process, then calls the Application's
// onCreate; Robolectric creates providers only when they are first asked for. Every Android
// device has an id (Settings.Secure.ANDROID_ID), which Robolectric leaves unset, and Android names
// the type of a network ("MOBILE", "WIFI"), which Robolectric's network leaves unnamed. Just
// before the Application's onCreate, this creates the process's providers, gives the device an id
// and names the active network's type.
// Registered as the shadow of Instrumentation in robolectric.properties (shadows=); the rest of
// Robolectric's Instrumentation shadow stays as it is.
package standin;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/** Shadow of Instrumentation: the process's providers, the device id and the network's name. */
@Implements(Instrumentation.class)
public class HostProcess extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            String process = app.getApplicationInfo().processName;
            for (int i = 0; providers != null && i < providers.length; i++) {
                ProviderInfo provider = providers[i];
                if (provider.processName == null || provider.processName.equals(process)) {
                    Robolectric.buildContentProvider(Class.forName(provider.name)
                            .asSubclass(ContentProvider.class)).create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    String.format(Locale.US, "%016x", new SecureRandom().nextLong()));
        }
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network != null && network.getTypeName() == null) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        app.onCreate();
    }
}
