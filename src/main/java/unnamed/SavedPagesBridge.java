package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page-script side of XmlArchivePageSaver: the injected script hands over the page's HTML and
 * the URLs of its images and style sheets, then asks for the archive to be written. Calls arrive
 * on WebView's script thread.
 */
final class SavedPagesBridge extends SecureJsInterface {
    private final XmlArchivePageSaver saver;

    SavedPagesBridge(XmlArchivePageSaver saver) {
        this.saver = saver;
    }

    @JavascriptInterface
    public final void saveHTML(String html) {
        if (html != null) {
            saver.fallbackHtml = html;
        }
    }

    /** The list comes as a JSON array of URL strings. */
    @JavascriptInterface
    public final void saveResourceList(String resources) {
        saver.resourceUrls.clear();
        if (resources == null) {
            return;
        }
        try {
            JSONArray urls = new JSONArray(resources);
            for (int i = 0; i < urls.length(); i++) {
                saver.resourceUrls.add(urls.getString(i));
            }
        } catch (JSONException e) {
            // A malformed list saves the page without its resources.
        }
    }

    @JavascriptInterface
    public final void notifyFinished() {
        saver.writeArchive();
    }
}
