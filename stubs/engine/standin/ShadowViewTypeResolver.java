// Stand-in for the missing native library: the native of unnamed.ViewTypeResolver, which picks the
// engine that shows a host: 'O' (the page engine) or 'F' (the WebView). The lists that would send
// some hosts to one engine or the other come from the server; there is none, so the resolver has
// no opinion on any host (neither 'F' nor 'O'), and the app's own rules and settings decide.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.ViewTypeResolver. */
@Implements(className = "unnamed.ViewTypeResolver", isInAndroidSdk = false)
public class ShadowViewTypeResolver {

    @Implementation
    protected static char b(String embedded, String host, boolean topLevel) {
        return 0;
    }
}
