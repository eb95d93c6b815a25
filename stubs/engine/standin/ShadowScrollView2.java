// Stand-in for the missing native library: the natives of unnamed.ScrollView2, the page view of
// libom's engine. Each view gets one document (Page) that loads, keeps the back/forward list and
// calls the view back. The stand-in renders no page content, so the natives for drawing,
// scrollbars, edge glow, popups, text selection, hit tests and taps, form fields, scripts
// (removeItem), JavaScript dialogs and error pages (isAtTop) keep Robolectric's default.
package standin;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import unnamed.BitmapCallback3;
import unnamed.ObmlViewCallbacks;

/** Shadow of unnamed.ScrollView2. */
@Implements(className = "unnamed.ScrollView2", isInAndroidSdk = false)
public class ShadowScrollView2 {
    @RealObject
    private Object view;

    private Page page;

    /** Creates the view's document; its handle is never 0. */
    @Implementation
    protected long f(boolean isPrivate) {
        if (page != null) {
            Pages.destroy(page);
        }
        page = Pages.create((ObmlViewCallbacks) view, isPrivate);
        return page.handle;
    }

    @Implementation
    protected void a(String url, String referrer, boolean userInitiated, int type) {
        if (page != null) {
            page.load(url, referrer);
        }
    }

    /** Loads url: a tab cache file is shown from its snapshot. */
    @Implementation
    protected void f(String url) {
        if (page != null) {
            Pages.loadPage(page, url);
        }
    }

    /** Stops loading. */
    @Implementation
    protected void aG() {
        if (page != null) {
            page.stop();
        }
    }

    /** Reloads the current entry. */
    @Implementation
    protected void finishRestore() {
        if (page != null) {
            page.reload();
        }
    }

    @Implementation
    protected void m(int offset) {
        if (page != null) {
            page.goToOffset(offset);
        }
    }

    /** Clears the back/forward list (BrowserUi.clearHistory). */
    @Implementation
    protected void clearHistory() {
        if (page != null) {
            page.clearHistory();
        }
    }

    @Implementation
    protected boolean n(int offset) {
        return page != null && page.canGoToOffset(offset);
    }

    @Implementation
    protected void ax() {
        if (page != null) {
            Pages.destroy(page);
            page = null;
        }
    }

    @Implementation
    protected void g(boolean active) {
        if (page != null) {
            page.setActive(active);
        }
    }

    @Implementation
    protected void setDisplayMode(int mode) {
        if (page != null) {
            page.setDisplayMode(mode);
        }
    }

    @Implementation
    protected void d(int width, int height, int visibleHeight) {
        if (page != null) {
            page.layout(width, height, visibleHeight);
        }
    }

    @Implementation
    protected int getContentWidth() {
        return page != null ? page.contentWidth() : 0;
    }

    @Implementation
    protected int getContentHeight() {
        return page != null ? page.contentHeight() : 0;
    }

    @Implementation
    protected int aC() {
        return page != null ? page.maxScale() : 0;
    }

    @Implementation
    protected int toContentX(int x, int y, int scale) {
        return page != null ? page.toContent(x, scale) : x;
    }

    @Implementation
    protected int toContentY(int coordinate, int scale) {
        return page != null ? page.toContent(coordinate, scale) : coordinate;
    }

    @Implementation
    protected int toViewX(int x, int y, int scale) {
        return page != null ? page.toView(x, scale) : x;
    }

    @Implementation
    protected int r(int coordinate, int scale) {
        return page != null ? page.toView(coordinate, scale) : coordinate;
    }

    /** Progress of all loads, 100 when none runs. */
    @Implementation
    protected static int getNativeState() {
        return Pages.progress();
    }

    /** The title of the page, under which it is saved when no name is given. */
    @Implementation
    protected String ap() {
        return page != null ? page.currentTitle() : null;
    }

    /** The URL of the page, which its saved copy keeps (the store's second argument). */
    @Implementation
    protected String ao() {
        return page != null ? page.currentUrl() : null;
    }

    /** Saves the page (Pages.save); its storage path, or null when there is nothing to save. */
    @Implementation
    protected String aq() {
        return page != null ? Pages.save(page) : null;
    }

    @Implementation
    protected void onHttpAuth(String user, String password) {
        if (page != null) {
            page.onCredentials(user, password);
        }
    }

    /** Hands the back/forward list to the view (addOption) and returns the current index. */
    @Implementation
    protected int l(boolean multiple) {
        return page != null ? page.collectHistory() : -1;
    }

    /** Takes a saved back/forward list: titles and URLs alternate in items. */
    @Implementation
    protected void a(int selected, String[] items, byte[][] icons, int[] ids, int mode) {
        if (page != null) {
            page.restoreHistory(selected, items, ids);
        }
    }

    /**
     * Renders the page into the bitmap for a thumbnail. There is no page content to draw, so the
     * bitmap is handed back as it is, on the main looper.
     */
    @Implementation
    protected void a(final Bitmap bitmap, int x, int y, int scale, int width,
            final BitmapCallback3 callback) {
        Engine.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(bitmap);
            }
        });
    }
}
