/*
 * An immutable event carrying one int; MaxValueTracker dispatches it with the new maximum value.
 */
package unnamed;

public class IntEvent {
    public final int value;

    IntEvent(final int value, final byte unused) {
        this(value);
    }

    private IntEvent(final int value) {
        super();
        this.value = value;
    }

}
