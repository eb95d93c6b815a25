/*
 * Predicate over items, used by the FavoritesManager tree searches.
 */
package unnamed;

public interface NodeFilter {
    public boolean matches(ThumbnailItem item);
}
