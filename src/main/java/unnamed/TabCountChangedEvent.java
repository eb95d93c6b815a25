package unnamed;

/**
 * The number of open tabs changed.
 */
public class TabCountChangedEvent {
    public final int count;
    public final int privateCount;

    public TabCountChangedEvent(int count, int privateCount) {
        this.count = count;
        this.privateCount = privateCount;
    }
}
