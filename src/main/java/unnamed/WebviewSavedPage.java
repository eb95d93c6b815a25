/*
 * A saved page item that reports Webview as its page engine; everything else comes from
 * SavedPageItem.
 */
package unnamed;

import com.opera.android.favorites.NativeSavedPage;

public final class WebviewSavedPage extends SavedPageItem {
    public WebviewSavedPage(NativeSavedPage nativesavedpage) {
        super(nativesavedpage);
    }

    @Override
    public final PageEngine getPageType() {
        return PageEngine.Webview;
    }
}
