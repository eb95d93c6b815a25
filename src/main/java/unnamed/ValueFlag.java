/*
 * Immutable boolean event, made only within the package through the byte constructor, whose
 * argument is ignored.
 */
package unnamed;

public class ValueFlag {
    public final boolean value;

    ValueFlag(boolean value, byte marker) {
        this(value);
    }

    private ValueFlag(boolean value) {
        this.value = value;
    }
}
