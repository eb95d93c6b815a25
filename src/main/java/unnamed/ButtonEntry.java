/*
 * Pairs a value with the favorite action button it belongs to.
 */
package unnamed;

public class ButtonEntry {
    public final FavoriteAction button;
    public final Object value;

    public ButtonEntry(Object value, FavoriteAction button) {
        this.value = value;
        this.button = button;
    }
}
