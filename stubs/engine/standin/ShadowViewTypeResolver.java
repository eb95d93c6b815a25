// Stand-in for the missing native library: the native of unnamed.ViewTypeResolver, which picks the
// engine that shows a host: 'O' (the page engine) or 'F' (the WebView). The lists that would send
// some hosts to the WebView come from the server; without them every host stays with the page
// engine.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.ViewTypeResolver. */
@Implements(className = "unnamed.ViewTypeResolver", isInAndroidSdk = false)
public class ShadowViewTypeResolver {

    @Implementation
    protected static char b(String embedded, String host, boolean topLevel) {
        return 'O';
    }
}
