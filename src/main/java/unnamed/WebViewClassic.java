package unnamed;

import android.view.View;

/**
 * The parts of the old WebView implementation (API 16 to 18) that TitleBarWebView plugs into. On
 * later APIs nothing calls them and the plain WebView API does the work.
 */
public final class WebViewClassic {
    private WebViewClassic() {
    }

    /** Lets the WebView lay out an embedded title bar above the page. */
    public interface TitleBarDelegate {
        int getTitleHeight();

        void onSetEmbeddedTitleBar(View view);
    }
}
