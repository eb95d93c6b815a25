package unnamed;

/**
 * Immutable holder for one boolean; the marker argument is ignored.
 */
public class FlagHolder3 {
    public final boolean start;

    public FlagHolder3(boolean start, byte marker) {
        this(start);
    }

    private FlagHolder3(boolean start) { this.start = start; }
}
