/*
 * Immutable pair of two int values.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int f, int s) {
        this.first = f;
        this.second = s;
    }
}
