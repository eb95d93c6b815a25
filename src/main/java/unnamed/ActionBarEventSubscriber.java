/*
 * Keeps an action bar in step with bus events. Refresh, move, close and page-load events for the
 * visible tab enable the back and forward buttons, swap the tab-switcher icon and set search mode.
 * Offset events store the offset at once but defer the search-mode update to the bar's
 * DeferredLayoutRunnable, so a burst of them posts only one runnable.
 */
package unnamed;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.StylingImageView;

public final class ActionBarEventSubscriber {

    final ActionBar bar;

    private ActionBarEventSubscriber(ActionBar bar) {
        super();
        this.bar = bar;
    }

    public ActionBarEventSubscriber(ActionBar bar, byte unused) {
        this(bar);
    }

    @Subscribe
    public void onItemRefreshed(ItemRefreshedEvent event) {
        // Only item refresh animates the search-mode change; move, close and page-load events
        // apply it at once.
        updateButtons(event.tab, true);
    }

    @Subscribe
    public void onTabMove(TabMoveEvent event) {
        updateButtons(event.tab, false);
    }

    @Subscribe
    public void onTabClose(TabCloseEvent event) {
        updateButtons(event.tab, false);
    }

    @Subscribe
    public void onPageLoad(PageLoadEvent event) {
        updateButtons(event.tab, false);
    }

    @Subscribe
    public void onOffsetChanged(PooledIntEvent event) {
        ActionBar.setOffset(this.bar, event.value);
        DeferredLayoutRunnable deferred = ActionBar.getListener(this.bar);
        // DeferredLayoutRunnable.run clears pending, so at most one post is queued at a time.
        // Later events before it runs only update the offset.
        if (!deferred.pending){
            deferred.pending = true;
            deferred.bar.post(deferred);
        }
    }

    @Subscribe
    public void onSyncStatus(SyncStatusEvent t) {
        updateIcon(ActionBar.getTabs(bar).getActiveTab());
    }

    @Subscribe
    public void onAppLayoutEvent(SettingEvent event) {
        // The layout updates only for the "app_layout" key, and only while
        // AdFilterSettings.isCxdDisabled() holds.
        if (AdFilterSettings.isCxdDisabled() && event.key.equals("app_layout")) {
            bar.refreshSearchMode();
        }
    }

    private void updateButtons(Tab tab, boolean animated) {
        if (tab.isVisible()) {
            bar.findViewById(R.id.back).setEnabled(tab.canGoBack());
            bar.findViewById(R.id.forward).setEnabled(tab.canGoForward());
            updateIcon(tab);

            // Search mode follows whether the omnibar has text.
            ActionBar.setSearchModeAnimated(bar, bar.omnibar.hasText(), animated);
        }
    }

    private void updateIcon(Tab tab) {
        int icon = SyncedFavoritesFragment.isSyncAvailable(tab)
                ? 2131559036
                : 2131559035;

        StylingImageView button = (StylingImageView) bar.findViewById(R.id.ctx_bar_tab_switcher_button);
        button.setImageResource(icon);
    }
}
