/*
 * Matches items that are not SavedPageInfo and whose URL matches the query under
 * UrlUtils.urlsMatch.
 */
package unnamed;

import android.text.TextUtils;

final class TitleMatchFilter implements NodeFilter {
    final FavoritesManager owner;
    final String query;

    TitleMatchFilter(FavoritesManager favMgr, String searchQuery) {
        this.owner = favMgr;
        this.query = searchQuery;
    }

    @Override
    public final boolean matches(ThumbnailItem item) {
        String query = this.query;
        // An empty or null query matches nothing.
        boolean urlMatches = !TextUtils.isEmpty(query) ? UrlUtils.urlsMatch(query, item.getUrl()) : false;
        if (urlMatches) {
            if (!(item instanceof SavedPageInfo)) {
                return true;
            }
        }
        return false;
    }
}
