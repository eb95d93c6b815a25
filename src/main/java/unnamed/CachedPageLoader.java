/*
 * Starts an asynchronous load of a saved archive into a WebView and tracks it until it ends. load
 * remembers the WebView's cache mode and switches it to cache-only. It then creates a
 * CachedPageTask and a WebArchiveReader bound to that task, and runs the task. When the task ends,
 * it clears task and sets finished. cancel and releaseIfFinished put the remembered cache mode
 * back.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class CachedPageLoader {

    protected final WebView webView;
    protected WebArchiveReader reader = null;
    public CachedPageTask task = null;
    boolean finished;

    /**
     * Integer.MIN_VALUE means no mode is saved, so restoreCacheMode restores at most once per
     * load.
     */
    private int savedCacheMode = Integer.MIN_VALUE;

    public CachedPageLoader(WebView webView) {
        this.webView = webView;
    }

    public final boolean load(String filePath) {
        // While a task is running, another call does nothing but still returns true.
        if (task == null) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            savedCacheMode = webView.getSettings().getCacheMode();
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

            this.task = new CachedPageTask(this, filePath);
            this.finished = false;

            // The reader must exist before execute, because the task's background step reads
            // owner.reader.
            reader = WebArchiveReader.create(webView.getContext(), task);
            TaskExecutor.execute(this.task, new Void[0]);
        }
        return true;
    }

    public final void restoreCacheMode() {
        if (savedCacheMode != Integer.MIN_VALUE) {
            webView.getSettings().setCacheMode(savedCacheMode);
            savedCacheMode = Integer.MIN_VALUE;
        }
    }

    /**
     * Stops a load that is still running and puts the WebView's cache mode back.
     */
    public final void cancel() {
        if (task != null) {
            task.cancelTask();
        }
        restoreCacheMode();
    }

    public final boolean releaseIfFinished() {
        if (!this.finished) {
            return false;
        } else {
            reader = null;
            restoreCacheMode();
            return true;
        }
    }
}
