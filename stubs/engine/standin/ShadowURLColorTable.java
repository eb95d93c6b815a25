// Stand-in for the missing native library: the natives of com.opera.android.sync.URLColorTable,
// the table of icon colours by URL that the engine builds from data the server pushes (the int
// BreamEngine hands over with it is the data's length). No data has been pushed (the engine hands
// over an empty blob), so no URL has an entry: a lookup gives the answer for "no entry": width -1,
// an opaque blue-grey, not rounded, not valid, so the avatars drawn in it show.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.sync.URLColorTable. */
@Implements(className = "com.opera.android.sync.URLColorTable", isInAndroidSdk = false)
public class ShadowURLColorTable {
    private static final int NO_ENTRY_COLOR = 0xFF607D8B;

    @Implementation
    protected static long nativeCreate(byte[] data, int length) {
        return Engine.newHandle();
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
    }

    @Implementation
    protected static int[] nativeLookupColorForUrl(long handle, String url) {
        return new int[] {-1, NO_ENTRY_COLOR, 0, 0};
    }
}
