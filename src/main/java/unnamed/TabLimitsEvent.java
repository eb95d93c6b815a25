package unnamed;

/**
 * The current numbers of open normal and private tabs, for the usage statistics of their maxima.
 */
public class TabLimitsEvent {
    public final int maxTabs;
    public final int maxPrivateTabs;

    public TabLimitsEvent(int maxTabs, int maxPrivateTabs) {
        this.maxTabs = maxTabs;
        this.maxPrivateTabs = maxPrivateTabs;
    }
}
