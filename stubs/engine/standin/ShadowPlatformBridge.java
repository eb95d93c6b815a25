// Stand-in for the missing native library: the natives of unnamed.PlatformBridge, the engine's view
// of the device. It keeps what the app tells it and runs no periodic cleanup of its own
// (u() returns -1: no next run). The engine's configuration values (b) keep Robolectric's default,
// null, since none was ever pushed; so do release, N and g, which only inform the engine.
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.PlatformBridge. */
@Implements(className = "unnamed.PlatformBridge", isInAndroidSdk = false)
public class ShadowPlatformBridge {

    @Implementation
    protected static void a(String appVersion, int displayWidth, int displayHeight, int dpiX,
            int dpiY, boolean largeTablet, int fontFlags, String filesDir, String platformId) {
        Vm.set("appVersion", appVersion);
        Vm.set("displayWidth", displayWidth);
        Vm.set("displayHeight", displayHeight);
        Vm.set("filesDir", filesDir);
        Vm.set("platformId", platformId);
    }

    @Implementation
    protected static void a(boolean canUseA, boolean canUseB, boolean canUseC, boolean canUseD) {
        Vm.set("platformFlags", new boolean[] {canUseA, canUseB, canUseC, canUseD});
    }

    @Implementation
    protected static void j(String referrer) {
        Vm.set("installReferrer", referrer);
    }

    @Implementation
    protected static void k(String dataPath) {
        Vm.set("platformDataPath", dataPath);
    }

    /** Runs the engine's periodic cleanup (none here); -1: don't run it again. */
    @Implementation
    protected static int u() {
        return -1;
    }

    /** The speed dial layout, kept for the sync with the server, which is not there. */
    @Implementation
    protected static void syncCardLayout(byte[] defaults, byte[] layout) {
        Vm.set("cardLayoutDefaults", defaults);
        Vm.set("cardLayout", layout);
    }

    /** Decodes an image file the platform could not. */
    @Implementation
    protected static Bitmap m(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
