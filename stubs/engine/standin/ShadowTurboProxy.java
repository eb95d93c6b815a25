// Stand-in for the missing native library: the natives of com.opera.android.turbo.TurboProxy, the
// data-saving proxy engine. That proxy forwards traffic to the data-saving server, which is not
// there, so the stand-in has no proxy engine: it can't start (initialize gives -1, the state of a
// stopped proxy) and its poll loop ends at once. The other natives keep Robolectric's default:
// commands and data go nowhere, no check or report can be made (false), no URL is rewritten (null).
package standin;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.turbo.TurboProxy. */
@Implements(className = "com.opera.android.turbo.TurboProxy", isInAndroidSdk = false)
public class ShadowTurboProxy {

    @Implementation
    protected static int initialize(@ClassName("com.opera.android.turbo.TurboProxy") Object proxy,
            String clientName, String clientVersion, String clientId, String language,
            String deviceModel, boolean enabled, String country, String mcc, String mnc,
            String operator, String serverHost, int serverPort, String[] allowList,
            String[] denyList) {
        return -1;
    }

    /** Negative: the engine has stopped. */
    @Implementation
    protected static int poll(@ClassName("com.opera.android.turbo.TurboProxy") Object proxy) {
        return -1;
    }
}
