package unnamed;

/**
 * Counted by StatsEventReceiver, which also counts it as mobile or not.
 */
public class NetworkTypeEvent {
    public final boolean mobile;

    NetworkTypeEvent(boolean mobile) {
        this.mobile = mobile;
    }
}
