/*
 * Matches only SavedPageInfo items whose file URL exactly equals the stored string.
 */
package unnamed;

final class UrlMatchFilter implements NodeFilter {
    final FavoritesManager owner;
    final String url;

    UrlMatchFilter(FavoritesManager favMgr, String fileUrl) {
        this.owner = favMgr;
        this.url = fileUrl;
    }

    @Override
    public final boolean matches(ThumbnailItem item) {
        return item instanceof SavedPageInfo ? ((SavedPageInfo) item).getFileUrl().equals(url) : false;
    }
}
