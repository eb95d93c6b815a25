/*
 * Three mutable int fields; the only public constructor takes a byte and ignores it.
 */
package unnamed;

public final class ValueTriple {
    public int first, second, third;

    private ValueTriple() {
    }

    public ValueTriple(byte ignored) {
        this();
    }
}
