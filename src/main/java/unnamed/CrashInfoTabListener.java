/*
 * Event subscriber that keeps CrashInfo's tab fields current: per-tab URLs, the latest changed
 * URL, the active tab's URL and its page engine. Every write takes CrashInfo.lock, matching the
 * readers in CrashInfo.
 */
package unnamed;

final class CrashInfoTabListener {

    private static String getTabUrl(Tab tab) {
        // Private tabs are stored as <private tab>, so their address is not put into CrashInfo.
        return tab.getPrivacy() == PrivacyMode.Private ? "<private tab>" : tab.getUrl();
    }

    @Subscribe
    public final void onTabUpdated(TabUrlEvent event) {
        String url = getTabUrl(event.tab);
        if (url != null) {
            synchronized (CrashInfo.lock) {
                // latestUrl moves only when this tab's URL differs from the one stored for it. The
                // first URL seen for a tab has a null previousUrl, so it counts as a change.
                String previousUrl = (String) CrashInfo.tabUrls.get(event.tab.hashCode());
                CrashInfo.tabUrls.put(event.tab.hashCode(), url);
                if (!url.equals(previousUrl)) {
                    synchronized (CrashInfo.lock) {
                        CrashInfo.latestUrl = url;
                    }
                }
            }
        }

        // Only the visible tab updates CrashInfo.url.
        if (event.tab.isVisible()) {
            synchronized (CrashInfo.lock) {
                CrashInfo.url = url;
            }
        }
    }

    @Subscribe
    public final void onTabActivated(TabMoveEvent event) {
        if (event.tab.isVisible()) {
            synchronized (CrashInfo.lock) {
                CrashInfo.currentTab = event.tab.getLoadType();
            }
        }
    }

    @Subscribe
    public final void onTabSwitched(ItemRefreshedEvent event) {
        synchronized (CrashInfo.lock) {
            CrashInfo.url = getTabUrl(event.tab);
        }

        synchronized (CrashInfo.lock) {
            CrashInfo.currentTab = event.tab.getLoadType();
        }
    }

    @Subscribe
    public final void onTabRemoved(TabSelectEvent event) {
        synchronized (CrashInfo.lock) {
            // Removes the closed tab's entry so tabUrls does not keep growing.
            CrashInfo.tabUrls.remove(event.tab.hashCode());
        }
    }
}
