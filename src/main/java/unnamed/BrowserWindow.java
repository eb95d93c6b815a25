package unnamed;

import android.app.Activity;

/**
 * One engine's part of the browser window (WebViewController for the WebView engine): it makes
 * the page controllers of its engine, keeps their container and takes part in picking the engine
 * for a URL.
 */
public interface BrowserWindow {
    void attach(Activity activity);

    boolean requestFocus();

    PageEngine getEngine();

    /** The browser switched to the given privacy mode. */
    void setPrivacyMode(PrivacyMode privacyMode);

    /**
     * The engine this window wants for the URL, or null for no opinion. replaceCurrentPage is set
     * when the choice is asked again to avoid switching engines.
     */
    PageEngine resolveEngine(String url, String mimeType, boolean replaceCurrentPage);

    BrowserUi createTab(PrivacyMode privacyMode);

    void onPause();

    void onResume();

    /** The window's pages are shown (onStart) or hidden (onStop). */
    void onStart();

    void onStop();

    void setVisibility(int visibility);

    PrivateStateHolder getPrivateState();
}
