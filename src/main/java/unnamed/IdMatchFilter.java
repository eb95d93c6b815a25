/*
 * Matches items whose id equals the stored id.
 */
package unnamed;

final class IdMatchFilter implements NodeFilter {
    final FavoritesManager owner;
    final long id;

    IdMatchFilter(FavoritesManager favMgr, long l) {
        this.owner = favMgr;
        this.id = l;
    }

    @Override
    public final boolean matches(ThumbnailItem item) {
        // The owner field plays no part in matching.
        return item.getId() == id;
    }
}
