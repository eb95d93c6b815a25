// Stand-in for the missing native library: the natives of unnamed.ObmlDownload, downloads that the
// engine routes through the compression server (see Downloads). A save URL request answers with
// the URL itself, so the app downloads it as a plain download; a transfer in the server's own
// protocol is fetched directly into its file.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shadow of unnamed.ObmlDownload. */
@Implements(className = "unnamed.ObmlDownload", isInAndroidSdk = false)
public class ShadowObmlDownload {
    /** Save URL requests whose answer has not come yet and that were not cancelled. */
    private static final Set<Long> saveUrlRequests = new HashSet<>();

    @RealObject
    private Object download;

    /** Asks for a save URL; the answer (the URL itself) comes on the main looper. */
    @Implementation
    protected long a(final String url, int proxy) {
        final long handle = Engine.newHandle();
        synchronized (saveUrlRequests) {
            saveUrlRequests.add(handle);
        }
        Engine.post(new Runnable() {
            @Override
            public void run() {
                synchronized (saveUrlRequests) {
                    if (!saveUrlRequests.remove(handle)) {
                        return;
                    }
                }
                ReflectionHelpers.callInstanceMethod(download, "updateAndRestart",
                        ClassParameter.from(String.class, url),
                        ClassParameter.from(boolean.class, false),
                        ClassParameter.from(long.class, -1L),
                        ClassParameter.from(int.class, 0),
                        ClassParameter.from(String[].class, null),
                        ClassParameter.from(byte[].class, null));
            }
        });
        return handle;
    }

    /** Fetches the file into file (a URL or path); the result comes on the main looper. */
    @Implementation
    protected long a(String saveUrl, String url, String file, int proxy) {
        return Downloads.transfer(saveUrl, file, new Downloads.Listener() {
            @Override
            public void onResult(boolean success, boolean lowDiskSpace, int httpStatus) {
                ReflectionHelpers.callInstanceMethod(download, "onNativeDownloadResult",
                        ClassParameter.from(boolean.class, success),
                        ClassParameter.from(boolean.class, lowDiskSpace),
                        ClassParameter.from(int.class, httpStatus));
            }
        });
    }

    @Implementation
    protected static void b(long handle) {
        synchronized (saveUrlRequests) {
            saveUrlRequests.remove(handle);
        }
    }

    @Implementation
    protected static void c(long handle) {
        Downloads.cancel(handle);
    }

    @Resetter
    public static void reset() {
        synchronized (saveUrlRequests) {
            saveUrlRequests.clear();
        }
    }
}
