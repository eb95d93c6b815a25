/*
 * Immutable pairing of a Tab with an int index. The byte constructor ignores its extra argument.
 */
package unnamed;

public class ItemRef {
    public final Tab item;
    public final int index;

    ItemRef(final Tab item, final int index, final byte b) {
        this(item, index);
    }

    private ItemRef(final Tab item, final int index) {
        super();
        this.item = item;
        this.index = index;
    }
}
