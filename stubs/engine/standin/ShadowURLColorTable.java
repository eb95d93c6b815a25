// Stand-in for the missing native library: the natives of com.opera.android.sync.URLColorTable,
// the table of icon colours by URL that the engine builds from data the server pushes. No data
// has been pushed (the engine hands over an empty blob), so no URL has an entry: a lookup gives
// the answer for "no entry": width -1, the default colour, not rounded, not valid.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Shadow of com.opera.android.sync.URLColorTable. */
@Implements(className = "com.opera.android.sync.URLColorTable", isInAndroidSdk = false)
public class ShadowURLColorTable {
    private static final Map<Long, Integer> defaultColors = new HashMap<>();

    @Implementation
    protected static long nativeCreate(byte[] data, int defaultColor) {
        long handle = Engine.newHandle();
        synchronized (defaultColors) {
            defaultColors.put(handle, defaultColor);
        }
        return handle;
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
        synchronized (defaultColors) {
            defaultColors.remove(handle);
        }
    }

    @Implementation
    protected static int[] nativeLookupColorForUrl(long handle, String url) {
        Integer color;
        synchronized (defaultColors) {
            color = defaultColors.get(handle);
        }
        return new int[] {-1, color != null ? color : 0, 0, 0};
    }

    @Resetter
    public static void reset() {
        synchronized (defaultColors) {
            defaultColors.clear();
        }
    }
}
