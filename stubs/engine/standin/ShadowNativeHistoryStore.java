// Stand-in for the missing native library: the natives of unnamed.NativeHistoryStore, the native
// HTTP client behind the app's NetworkRequest (see HttpRequests). The request goes straight to its
// URL, without the data-saving proxy; its status reaches NetworkRequest.onStatus on the request's
// own handler. NetworkRequest is package-private, so the shadow names it by @ClassName.
package standin;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of unnamed.NativeHistoryStore. */
@Implements(className = "unnamed.NativeHistoryStore", isInAndroidSdk = false)
public class ShadowNativeHistoryStore {
    /** The request each open handle belongs to. */
    private static final Map<Long, Object> owners = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeOpen(int method, String url,
            @ClassName("unnamed.NetworkRequest") Object request) {
        long handle = HttpRequests.open(method, url);
        if (handle != 0) {
            owners.put(handle, request);
        }
        return handle;
    }

    @Implementation
    protected static void nativeSetString(long handle, String key, String value) {
        HttpRequests.setHeader(handle, key, value);
    }

    @Implementation
    protected static void nativeSetBytes(long handle, byte[] data) {
        HttpRequests.setBody(handle, data);
    }

    @Implementation
    protected static void start(long handle) {
        final Object request = owners.get(handle);
        if (request == null) {
            return;
        }
        Handler handler = ReflectionHelpers.getField(request, "handler");
        HttpRequests.start(handle, handler, new HttpRequests.StatusListener() {
            @Override
            public void onStatus(int status) {
                ReflectionHelpers.callInstanceMethod(request, "onStatus",
                        ClassParameter.from(int.class, status));
            }
        });
    }

    @Resetter
    public static void reset() {
        owners.clear();
    }

    @Implementation
    protected static void release(long handle) {
        owners.remove(handle);
        HttpRequests.release(handle);
    }

    @Implementation
    protected static String nativeGetString(long handle, String key) {
        return HttpRequests.header(handle, key);
    }

    @Implementation
    protected static long getContentLength(long handle) {
        return HttpRequests.contentLength(handle);
    }

    @Implementation
    protected static String[] getHeaderPairs(long handle) {
        return HttpRequests.headers(handle);
    }

    @Implementation
    protected static byte[] getBody(long handle) {
        return HttpRequests.body(handle);
    }
}
