package unnamed;

/**
 * Immutable wrapper around one int.
 */
public class IntHolder2 {
    public final int value;

    public IntHolder2(int value) {
        this.value = value;
    }
}
