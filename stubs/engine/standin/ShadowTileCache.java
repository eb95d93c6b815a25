// Stand-in for the missing native library: the natives of unnamed.TileCache, the tab cache of the
// page engine (see Pages and Snapshot). A snapshot of the view's document is written to the cache
// file; a file's token is the URL of its document.
package standin;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of unnamed.TileCache. */
@Implements(className = "unnamed.TileCache", isInAndroidSdk = false)
public class ShadowTileCache {

    /** A snapshot of the view's document; 0 when there is nothing to save. */
    @Implementation
    protected static long b(@ClassName("unnamed.ScrollView2") Object view) {
        return Pages.takeSnapshot(view);
    }

    /** Writes the snapshot to path; runs off the main thread. */
    @Implementation
    protected static boolean b(long handle, String path) {
        return Pages.writeSnapshot(handle, path);
    }

    @Implementation
    protected static String a(String path) {
        return Snapshot.tokenOf(path);
    }

    @Implementation
    protected static void b(long handle) {
        Pages.releaseSnapshot(handle);
    }
}
