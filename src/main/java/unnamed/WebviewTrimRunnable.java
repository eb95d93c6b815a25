/*
 * Task that calls unloadTabOfType for Webview as long as the fragment reports more than four
 * Webview tabs.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class WebviewTrimRunnable implements Runnable {
    final BrowserFragment fragment;

    public WebviewTrimRunnable(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        while (BrowserFragment.tabCountOf(this.fragment, PageEngine.Webview) > 4) {
            BrowserFragment.unloadTabOfType(this.fragment, PageEngine.Webview);
        }
    }
}
