package unnamed;

public final class MenuItemSpec {

    public final int titleResId;
    public final int itemId;

    /**
     * Constructor.
     * 
     * @param titleResId The title resource ID.
     * @param itemId The item ID.
     */
    private MenuItemSpec(int titleResId, int itemId) {
        this.titleResId = titleResId;
        this.itemId = itemId;
    }

    /**
     * Same value is used as title resource and item ID, so id must be a string resource.
     */
    public static MenuItemSpec withId(int id) {
        return new MenuItemSpec(id, id);
    }

    public static MenuItemSpec withIdAndTitle(
        int titleResId, int itemId) {

        return new MenuItemSpec(titleResId, itemId);
    }
}
