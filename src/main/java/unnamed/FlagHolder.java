/*
 * Immutable wrapper for one boolean, fixed at construction.
 */
package unnamed;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
