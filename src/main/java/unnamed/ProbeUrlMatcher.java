/*
 * Decides whether a tab shows a given URL. It compares the tab's URL, or its requested URL when
 * that is empty, and then its original URL, using UrlUtils.urlsMatch.
 */
package unnamed;

import android.text.TextUtils;

final class ProbeUrlMatcher implements UrlChecker {
    final ConnectivityChecker owner;

    ProbeUrlMatcher(ConnectivityChecker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean matches(Tab tab, String url) {
        String tabUrl = tab.getUrl();
        if (TextUtils.isEmpty(tabUrl)) {
            tabUrl = tab.getRequestedUrl();
        }
        if (!TextUtils.isEmpty(tabUrl) && UrlUtils.urlsMatch(url, tabUrl)) {
            return true;
        }
        String altUrl = tab.getOriginalUrl();
        return !TextUtils.isEmpty(altUrl) && UrlUtils.urlsMatch(url, altUrl);
    }
}
