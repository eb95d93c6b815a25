/*
 * Immutable holder for two boolean values; the package-visible constructor takes an unused byte
 * and delegates to the private one.
 */
package unnamed;

public class BooleanPair {
    public final boolean first;
    public final boolean second;

    BooleanPair(boolean first, boolean second, byte ignored) {
        this(first, second);
    }

    private BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
