/*
 * Saves a page with the WebView's own web archive writer, after the base class has written the
 * metadata file. The method returns false only when the metadata write fails.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class WebArchivePageSaver extends PageSaver {
    public WebArchivePageSaver(WebView webView) {
        super(webView);
    }

    @Override
    public final boolean savePage(String filepath, String title, String url) {
        boolean result = false;
        if (super.savePage(filepath, title, url)) {
            this.webView.saveWebArchive(filepath);
            result = true;
        }
        return result;
    }
}
