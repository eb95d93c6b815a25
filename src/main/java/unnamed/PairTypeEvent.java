package unnamed;

/**
 * Carries one of the PairTypeConstants codes.
 */
public class PairTypeEvent {
    public final int type;

    PairTypeEvent(int type) {
        this.type = type;
    }
}
