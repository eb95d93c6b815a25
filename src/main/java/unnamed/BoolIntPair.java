/*
 * An immutable pair of a flag and a count, both set once in the constructor.
 */
package unnamed;

public class BoolIntPair {
    public final boolean enabled;
    public final int count;

    public BoolIntPair(boolean enabled, int count) {
        super();
        this.enabled = enabled;
        this.count = count;
    }

}
