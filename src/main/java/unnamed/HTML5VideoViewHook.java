/*
 * Below API 19, routes the WebView HTML5 video proxy's messages, its full-screen call and
 * CookieManager cookie lookups through this class. install() finds the platform methods by
 * reflection, hands each one to DalvikInterceptor with the matching method here, and keeps the
 * Method it returns. Each hook passes the video or cookie URL through TurboController's rewrite
 * and substitutes the result when it is non-null. It then invokes the kept Method with the
 * possibly changed arguments. The static fields are the only state shared between install() and
 * the hooks, and install() must run before the hooks can use them.
 */
package unnamed;

import android.os.Build;
import android.os.Message;
import android.webkit.CookieManager;

import com.opera.android.utilities.DalvikInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HTML5VideoViewHook {
    /**
     * Message.what code of the proxy's ENTER_FULLSCREEN message. It stays -1 when it can't be
     * read, which includes API levels below 17.
     */
    static int enterFullScreenMessageWhat = -1;
    /**
     * Code of the proxy's PLAY message, read in install(). It stays -1 when the static field can't
     * be read.
     */
    static int playMessageWhat = -1;
    /**
     * Set before any reflection, so install() attempts the lookup at most once, even if the lookup
     * fails.
     */
    static boolean initialized;
    /**
     * Method handles returned by DalvikInterceptor for each hooked method; the hooks invoke these
     * after rewriting. Each one stays null until install() reaches it.
     */
    static Method handleMessageMethod;
    static Method getCookieMethod;
    static Method enterFullScreenMethod;

    private HTML5VideoViewHook() {
    }

    @UsedByReflection
    public void handleMessage(Message message) {
        // Only play and full-screen messages are treated as carrying a video URL string in obj.
        // Every other message passes through unchanged.
        if (message.what == playMessageWhat || message.what == enterFullScreenMessageWhat) {
            String rewrittenUrl = TurboController.rewriteVideoUrl((String) message.obj);
            if (rewrittenUrl != null) {
                message.obj = rewrittenUrl;
            }
        }
        // Reflection failures are swallowed, so a failed call leaves the message unhandled without
        // any error.
        try {
            handleMessageMethod.invoke(this, new Object[]{message});
        } catch (IllegalAccessException illegalAccessException) {
            // empty catch block
        } catch (InvocationTargetException invocationTargetException) {
            // empty catch block
        }
    }

    @UsedByReflection
    public String getCookie(String url, boolean CookieHostOnly) {
        String cookie;
        // A non-null rewrite replaces the URL before the lookup, so the cookie is fetched for the
        // rewritten URL.
        String urlReplacement = TurboController.rewriteCookieUrl(url);
        if (urlReplacement != null) {
            url = urlReplacement;
        }
        try {
            // Either reflection failure yields null, as if no cookie existed.
            cookie = (String) getCookieMethod.invoke(this, url, CookieHostOnly);
        } catch (IllegalAccessException illegalAccessException) {
            cookie = null;
        } catch (InvocationTargetException invocationTargetException) {
            cookie = null;
        }
        return cookie;
    }

    @UsedByReflection
    public String getCookie(String url) {
        // This single-argument variant is the one installed when the concrete CookieManager class
        // doesn't declare getCookie(String, boolean). In that case getCookieMethod holds the
        // one-argument handle.
        String urlReplacement = TurboController.rewriteCookieUrl(url);
        String cookie;
        if (urlReplacement != null) {
            url = urlReplacement;
        }

        try {
            cookie = (String) getCookieMethod.invoke(this, url);
        } catch (IllegalAccessException illegalAccessException) {
            cookie = null;
        } catch (InvocationTargetException invocationTargetException) {
            cookie = null;
        }
        return cookie;
    }

    @UsedByReflection
    public void enterFullScreenVideo(int n, String videoUrl) {
        // Same rewrite rule as handleMessage; n is passed on unchanged.
        String urlReplacement = TurboController.rewriteVideoUrl(videoUrl);
        if (urlReplacement != null) {
            videoUrl = urlReplacement;
        }

        try {
            enterFullScreenMethod.invoke(this, new Object[]{n, videoUrl});
        } catch (IllegalAccessException illegalAccessException) {
            // empty catch block
        } catch (InvocationTargetException invocationTargetException) {
            // empty catch block
        }
    }

    public static void install() {
        // Runs only below API 19, and only on the first call.
        if (Build.VERSION.SDK_INT >= 19 || initialized) {
            return;
        }
        initialized = true;
        try {
            // A ClassNotFoundException here ends install() silently, and no hook is installed.
            Class<?> clazz = Class.forName("android.webkit.HTML5VideoViewProxy");
            Object value = IoUtils.getStaticFieldValue(clazz, "PLAY");
            // The static field is unboxed to int; a null read keeps -1.
            HTML5VideoViewHook.playMessageWhat = value != null ? (Integer) value : -1;
            // Given the API 19 cut-off above, ENTER_FULLSCREEN is only read on API 17 and 18.
            if (Build.VERSION.SDK_INT >= 17) {
                Object fullScreenValue = IoUtils.getStaticFieldValue(clazz, "ENTER_FULLSCREEN");
                enterFullScreenMessageWhat = fullScreenValue != null ? (Integer) fullScreenValue : -1;
            }
            Class<?>[] params = new Class[1];
            params[0] = Message.class;
            // The handleMessage hook is required: if the method is missing, NoSuchMethodException
            // goes to the outer catch and the cookie hook is skipped too.
            handleMessageMethod = DalvikInterceptor.interceptMethod(clazz.getDeclaredMethod("handleMessage", params), HTML5VideoViewHook.class.getDeclaredMethod("handleMessage", params));
            params = new Class[2];
            params[0] = Integer.TYPE;
            params[1] = String.class;
            // The full-screen hook is optional. When enterFullScreenVideo(int, String) isn't
            // declared, the cookie hook is still installed.
            try {
                enterFullScreenMethod = DalvikInterceptor.interceptMethod(clazz.getDeclaredMethod("enterFullScreenVideo", params), HTML5VideoViewHook.class.getDeclaredMethod("enterFullScreenVideo", params));
            } catch (NoSuchMethodException noSuchMethodException) {
            }
            // Prefers getCookie(String, boolean) and falls back to getCookie(String). If neither
            // is declared, the outer catch ends install().
            try {
                params = new Class[]{String.class, Boolean.TYPE};
                getCookieMethod = DalvikInterceptor.interceptMethod(CookieManager.getInstance().getClass().getDeclaredMethod("getCookie", params), HTML5VideoViewHook.class.getDeclaredMethod("getCookie", params));
            } catch (NoSuchMethodException noSuchMethodException) {
                params = new Class[]{String.class};
                getCookieMethod = DalvikInterceptor.interceptMethod(CookieManager.getInstance().getClass().getDeclaredMethod("getCookie", params), HTML5VideoViewHook.class.getDeclaredMethod("getCookie", params));
            }
        } catch (ClassNotFoundException classNotFoundException) {
        } catch (NoSuchMethodException noSuchMethodException) {
        }
    }
}
