/*
 * Carries one immutable int index, set only from within the package.
 */
package unnamed;

public final class IndexHolder {
    public final int index;

    IndexHolder(int index) {
        this.index = index;
    }
}
