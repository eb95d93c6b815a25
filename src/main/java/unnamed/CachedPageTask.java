/*
 * Runs in the background to parse an archive file and copy its cached resources into the WebView
 * cache, then shows the page on the UI thread. On failure, onPostExecute falls back to loading the
 * raw file URL. On success, it decodes the main resource's text, inserts a stylesheet link to the
 * archive file at the first <head>, and loads the result with the main resource's URL as base. On
 * completion and on cancellation, the owner's task is cleared and finished is set.
 */
package unnamed;

import android.webkit.WebViewDatabase;

import java.util.regex.Matcher;

public final class CachedPageTask extends CancellableTask {

    final CachedPageLoader owner;
    private final String filePath;

    @Override
    protected final Object doInBackground(Object[] arg0) {
        WebArchiveReader loader = owner.reader;
        String filePath = this.filePath;
        if (!loader.parseArchive(filePath)) {
            return false;
        }
        if (!loader.populateCache(filePath, loader.context.getCacheDir(), WebViewDatabase.getInstance(loader.context.getApplicationContext()))) {
            return false;
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        releaseOwner();

        if (isCancelRequested()) {
            return;
        }

        String filePath = this.filePath;
        if (!success) {
            owner.webView.loadUrl("file://" + filePath);
        } else {
            String page_text = owner.reader.decodeText();
            //replace <head>
            String filePath_css = String.format("<head><link rel=\"stylesheet\" type=\"text/html\" href=\"file://%s\">", filePath);
            // quoteReplacement stops a $ or backslash in the path from being read as a group
            // reference.
            page_text = page_text.replaceFirst("<head>", Matcher.quoteReplacement(filePath_css));
            String baseUrl = owner.reader.mainResource.getUrl();
            owner.webView.loadDataWithBaseURL(baseUrl, page_text, "text/html", "UTF-8", baseUrl);
        }
    }

    public CachedPageTask(CachedPageLoader owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    private void releaseOwner() {
        owner.task = null;
        owner.finished = true;
    }

    @Override
    protected final void onCancelled() {
        releaseOwner();
    }
}
