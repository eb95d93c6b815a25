package unnamed;

/**
 * Asks the browser activity to open the start page; value is the navigation mode.
 */
public class IntValue {
    public final int value;

    public IntValue() {
        this(0);
    }

    public IntValue(int value) {
        this.value = value;
    }
}
