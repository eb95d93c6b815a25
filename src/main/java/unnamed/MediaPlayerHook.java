/*
 * With the Chrome WebView engine on a legacy VM, asks DalvikInterceptor to route Chromium's
 * MediaPlayerBridge.setDataSource to the method here. install() looks up
 * MediaPlayer.setDataSource(Context, Uri, Map) and the bridge's getLocalPlayer by reflection. The
 * replacement uses them to load the possibly rewritten URL, with headers, into the bridge's own
 * player.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.utilities.DalvikInterceptor;
import com.opera.android.utilities.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerHook {
    static Method setDataSourceMethod;
    static Method getLocalPlayerMethod;
    static boolean initialized;

    private MediaPlayerHook() {
    }

    @UsedByReflection
    protected boolean setDataSource(Context context, String url, String cookie, boolean hideUrlsFromLog) {
        Object videoUri;
        // Returns true only when setDataSource on the bridge's player completes. Any exception
        // there, or a reflection failure while fetching the player, yields false.
        String videoUrl = TurboController.rewriteVideoUrl(url);
        if (videoUrl != null) {
            url = videoUrl;
        }

        videoUri = Uri.parse(url);
        HashMap<String, String> headers = new HashMap<String, String>();
        // The header flag mirrors the hideUrlsFromLog argument, and the cookie is sent only when
        // it is non-empty.
        if (hideUrlsFromLog) {
            headers.put("x-hide-urls-from-log", "true");
        }
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        try {
            // Calls getLocalPlayer on this to obtain the MediaPlayer to configure.
            MediaPlayer mediaPlayer = (MediaPlayer) getLocalPlayerMethod.invoke(this);
            try {
                setDataSourceMethod.invoke((Object) mediaPlayer, context, videoUri, (Object) headers);
                return true;
            } catch (Exception e) {
            }
        } catch (IllegalAccessException illegalAccessException) {
            // empty catch block
        } catch (InvocationTargetException invocationTargetException) {
            // empty catch block
        }
        return false;
    }

    public static void install() {
        // Runs at most once, and only with the Chrome engine on a legacy VM.
        if (!WebViewHelper.isChromeEngine() || initialized || !SystemUtil.isLegacyVm() || initialized) {
            return;
        }
        initialized = true;
        try {
            MediaPlayerHook.setDataSourceMethod = MediaPlayer.class.getDeclaredMethod("setDataSource", Context.class, Uri.class, Map.class);
            // setAccessible allows the three-argument setDataSource to be invoked.
            MediaPlayerHook.setDataSourceMethod.setAccessible(true);
            Class<?> clazz = Class.forName("com.android.org.chromium.media.MediaPlayerBridge");
            MediaPlayerHook.getLocalPlayerMethod = clazz.getDeclaredMethod("getLocalPlayer");
            MediaPlayerHook.getLocalPlayerMethod.setAccessible(true);
            Class<?>[] classArray = new Class[]{Context.class, String.class, String.class, Boolean.TYPE};
            // Returns early on success. Otherwise the failure is reported once and is not retried,
            // because initialized stays true.
            if (DalvikInterceptor.canIntercept(clazz.getDeclaredMethod("setDataSource", classArray), MediaPlayerHook.class.getDeclaredMethod("setDataSource", classArray))) {
                return;
            }
            // A missing bridge class or method ends install() silently without reaching this
            // report.
            CrashHandler.reportNativeException(new Exception("overrideMethod failed"));
        } catch (ClassNotFoundException classNotFoundException) {
            // empty catch block
        } catch (NoSuchMethodException noSuchMethodException) {
            // empty catch block
        }
    }
}
