package unnamed;

/**
 * An entry of a history popup was picked: move the active tab that many entries back (source
 * CountSource.PRIMARY) or forward (CountSource.SECONDARY).
 */
public class HistoryStepEvent {
    public final int source;
    public final int steps;

    public HistoryStepEvent(int source, int steps) {
        this.source = source;
        this.steps = steps;
    }
}
