/*
 * Wraps an int array; isExtended is true when element 3 is nonzero.
 */
package unnamed;

public final
class IntArrayFlags {

    public final int[] flags;

    public IntArrayFlags(int[] flags) {
        this.flags = flags;
    }

    public final
    boolean isExtended() {
        return this.flags[3] != 0;
    }

}
