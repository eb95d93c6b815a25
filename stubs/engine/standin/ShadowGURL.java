// Stand-in for the missing native library: the natives of com.opera.android.utilities.GURL, the
// URL parser (see Urls).
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.utilities.GURL. */
@Implements(className = "com.opera.android.utilities.GURL", isInAndroidSdk = false)
public class ShadowGURL {

    @Implementation
    protected static long nativeInit(String url) {
        return Urls.parse(url);
    }

    @Implementation
    protected static boolean nativeIsValid(long pointer) {
        return Urls.isValid(pointer);
    }

    @Implementation
    protected static String nativeToString(long pointer) {
        return Urls.spec(pointer);
    }

    @Implementation
    protected static void nativeDestroy(long pointer) {
        Urls.destroy(pointer);
    }
}
