/*
 * Immutable holder for a single boolean value.
 */
package unnamed;

public class FlagHolder4 {
    public final boolean value;
    public FlagHolder4(boolean value) {
        this.value = value;
    }
}
