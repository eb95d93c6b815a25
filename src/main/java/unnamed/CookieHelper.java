/*
 * Moves cookies between WebView's CookieManager and a lazily created CookieDatabase. Reads and
 * flushes go through the store. setCookies replaces all WebView cookies: it clears them and waits
 * until the clear is visible, then writes each entry under a domain-plus-path key. The write path
 * is chosen by API level and by legacyCookieSync, which is computed once from a reflective query.
 */
package unnamed;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class CookieHelper {
    private static CookieDatabase store;
    /**
     * Gives each thread its own SimpleDateFormat, since one instance cannot safely be shared
     * between threads.
     */
    private static final ThreadLocal dateFormat = new DateFormatHolder();
    private static final boolean legacyCookieSync;

    static {
        Boolean useChromiumStack = readUseChromiumHttpStack();
        // True below API 11, or when the reflective query returns false. A null result, meaning
        // the query failed, counts as not legacy.
        legacyCookieSync = Build.VERSION.SDK_INT < 11 || useChromiumStack != null && !useChromiumStack;
    }

    public static String getCookieKey(CookieEntry entry) {
        return buildCookieKey(entry);
    }

    static String formatHttpDate(long expires) {
        return ((SimpleDateFormat) dateFormat.get()).format(new Date(expires)) + " GMT";
    }

    private static void ensureStore() {
        if (store == null) {
            store = CookieDatabase.create(AppServices.getAppContext());
        }
    }

    public static boolean hasCookies() {
        return CookieManager.getInstance().hasCookies();
    }

    public static void flush() {
        ensureStore();
        store.flush2();
    }

    /**
     * The store is flushed first, so the read includes the latest cookies.
     */
    public static List getAllCookies() {
        ensureStore();
        store.flush2();
        return store.readAllCookies();
    }

    public static void setCookies(List entries) {
        clearCookies();
        if (Build.VERSION.SDK_INT >= 21) {
            // All entries except the last are set asynchronously and the last one synchronously.
            // With 3 entries, j goes 2 and 1 (both async), stops at 0, and the third is then set
            // directly. With 1 entry, the loop stops at once; with 0, nothing is set.
            int j = entries.size() - 1;
            Iterator iterator = entries.iterator();
            while (true) {
                int i = j - 1;
                if (j <= 0) {
                    break;
                }
                Compat.setCookieAsync((CookieEntry) iterator.next());
                j = i;
            }
            if (iterator.hasNext()) {
                setCookie2((CookieEntry) iterator.next());
            }
        } else if (legacyCookieSync) {
            Iterator iterator3 = entries.iterator();
            while (iterator3.hasNext()) {
                CookieEntry entry = (CookieEntry) iterator3.next();
                String domain = entry.domain;
                // The domain is cut to its last two labels: a.b.example.com and .example.com both
                // become example.com, and a name with no dot is kept whole. If the map has no list
                // for that key, one is loaded reflectively before the cookie is set.
                Map mCookieMap = (Map) IoUtils.readField(CookieManager.getInstance(), "mCookieMap");
                int start = 0;
                int firstDot = domain.indexOf('.');
                int lastDot = domain.lastIndexOf('.');
                while (firstDot < lastDot) {
                    start = firstDot + 1;
                    firstDot = domain.indexOf('.', start);
                }
                String cleanDomain = start > 0 ? domain.substring(start) : domain;
                List mCookieList = (List) mCookieMap.get(cleanDomain);
                if (mCookieList == null) {
                    mCookieMap.put(cleanDomain, (List) IoUtils.invokeMethod(CookieSyncManager.getInstance(), "getCookiesForDomain", new Class[]{String.class}, new Object[]{cleanDomain}));
                }
                setCookie2(entry);
            }
        } else {
            Iterator iterator2 = entries.iterator();
            while (iterator2.hasNext()) {
                setCookie2((CookieEntry) iterator2.next());
            }
        }
    }

    /**
     * A leading dot is dropped and the path appended, so .example.com with / gives example.com/.
     */
    private static String buildCookieKey(CookieEntry cookie) {
        return (cookie.domain.startsWith(".") ? cookie.domain.substring(1) : cookie.domain) + cookie.path;
    }

    private static void setCookie2(CookieEntry cookie) {
        CookieManager.getInstance().setCookie(buildCookieKey(cookie), cookie.toString());
    }

    static void pause() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException ignored) {}
    }

    /**
     * A probe cookie is set before removeAllCookie, and the loop polls every 25 ms until the probe
     * is gone. This way, new cookies are never written before the removal has taken effect.
     */
    public static void clearCookies() {
        if (CookieManager.getInstance().hasCookies()) {
            CookieManager.getInstance().setCookie("cookie-probe.example", "FOO=DELETED");
            CookieManager.getInstance().removeAllCookie();
            while (CookieManager.getInstance().getCookie("cookie-probe.example") != null) {
                pause();
            }
        }
    }

    public static boolean isLegacyCookieSync() {
        return legacyCookieSync;
    }

    /**
     * Returns null when the reflective call throws.
     */
    private static Boolean readUseChromiumHttpStack() {
        Boolean useChromiumStack = null;
        try {
            return (Boolean) IoUtils.invokeStatic("android.webkit.JniUtil", "useChromiumHttpStack", null, new Object[0]);
        } catch (Exception ex) {
            return useChromiumStack;
        }
    }
}
