// Stand-in for the missing native library: the native of com.opera.android.net.VersionInfo, the
// product token the network stack puts in its User-Agent: the app's version name after a plain
// name.
package standin;

import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.net.VersionInfo. */
@Implements(className = "com.opera.android.net.VersionInfo", isInAndroidSdk = false)
public class ShadowVersionInfo {

    @Implementation
    protected static String nativeProductNameAndVersionForUserAgent() {
        Context context = RuntimeEnvironment.getApplication();
        String version = null;
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under its own name: no version to add.
        }
        return "Browser/" + (version != null ? version : "0");
    }
}
