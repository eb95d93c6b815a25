package unnamed;

/**
 * Maps an ItemState, less one, to the case of FavoriteGridView's state switch: 1 shown, 2 and 3
 * hidden, 4 shown with its overlay.
 */
public final class ItemStateSwitch {
    public static final int[] mapping = {1, 2, 3, 4};

    private ItemStateSwitch() {
    }
}
