/*
 * Immutable menu state for an item. It is either a favorite whose menu type depends on whether it
 * is editable, or an empty state with no favorite and a null type.
 */
package unnamed;

public class FavoriteMenuState {
    public final boolean hasFavorite;
    public final FavoriteMenuType type;

    private FavoriteMenuState(boolean favorite, FavoriteMenuType type) {
        hasFavorite = favorite;
        this.type = type;
    }

    public static FavoriteMenuState createFavorite(boolean editable) {
        FavoriteMenuType type = editable ? FavoriteMenuType.FAVORITE : FavoriteMenuType.FAVORITE_NO_EDIT;
        return new FavoriteMenuState(true, type);
    }

    public static FavoriteMenuState createEmpty() {
        return new FavoriteMenuState(false, null);
    }
}
