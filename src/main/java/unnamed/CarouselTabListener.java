/*
 * Callbacks for carousel tab index, metrics, list changes and clearing.
 */
package unnamed;

public interface CarouselTabListener {
    void onTabIndexChanged(int index);

    void onTabMetricsChanged(TabMetrics metrics);

    void onTabsChanged();

    void onTabsCleared();
}
