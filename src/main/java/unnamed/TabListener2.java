package unnamed;

public interface TabListener2 {
    void onTabIndexChanged(int index);

    void onTabMetricsChanged(TabMetrics metrics);

    void onTabsChanged();

    void onTabsCleared();
}
