/*
 * Main-channel bus subscriber for HistoryManager. A clear-history event clears everything, and a
 * tab move or title event records the tab's current URL and title as a visit in the native store.
 */
package unnamed;

import android.text.TextUtils;

final class HistorySyncSubscriber {
    final HistoryManager manager;

    private HistorySyncSubscriber(HistoryManager manager) {
        this.manager = manager;
    }

    HistorySyncSubscriber(HistoryManager h, byte s) {
        this(h);
    }

    @Subscribe
    public final void onClearHistory(ClearHistoryEvent event) {
        manager.clearAll();
    }

    @Subscribe
    public final void onTabMove(TabMoveEvent event) {
        this.handleEntry(event.tab);
    }

    @Subscribe
    public final void onTabTitle(TabTitleEvent event) {
        this.handleEntry(event.tab);
    }

    private void handleEntry(Tab tab) {
        String url = tab.getUrl();
        String title = tab.getTitle();
        // The tab's original URL is passed as the third visit argument.
        String metadata = tab.getOriginalUrl();
        // Tabs without navigable history are skipped, and an empty title is sent as null.
        if(tab.hasNavigableHistory()) {
            HistoryManager.storeEntry(TextUtils.isEmpty(((CharSequence)title)) ? null : title, url, metadata);
        }
    }
}
