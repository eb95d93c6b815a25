/*
 * Immutable pair with value equality: two pairs are equal when each pair of components is equal or
 * both null, and the hash combines the component hashes, with null counted as 0.
 */
package unnamed;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        } else {
            Pair2 p = (Pair2) obj;
            return safeEquals(p.first, this.first) && safeEquals(p.second, this.second);
        }
    }

    private static boolean safeEquals(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    @Override
    public final int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike and (a, a) hash to 0, although equals still tells
        // them apart.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }
}
