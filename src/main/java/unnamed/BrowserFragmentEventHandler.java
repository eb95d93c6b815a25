package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.util.Iterator;
import java.util.List;

public final class BrowserFragmentEventHandler {
    final BrowserFragment fragment;

    private BrowserFragmentEventHandler(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    public BrowserFragmentEventHandler(BrowserFragment browserFragment, byte ignored) {
        this(browserFragment);
    }

    @Subscribe
    public final void onCancelLoad(TabHolder event) {
        BrowserFragment browserFragment = this.fragment;
        DialogFactory dialogFactory = event.tab;
        DialogQueue dialogQueue = browserFragment.popupManager;
        // Removing through the iterator lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator it = dialogQueue.pendingDialogs.iterator();
        while (it.hasNext()) {
            LoadHandle loadHandle = (LoadHandle) it.next();
            if (loadHandle.loader.equals(dialogFactory)) {
                it.remove();
                loadHandle.cancel();
            }
        }
        if (dialogQueue.currentDialog != null && dialogFactory.equals(dialogQueue.currentDialog.loader)) {
            dialogQueue.currentDialog.action.cancel();
        }
    }

    /** The URL bar's stop button. */
    @Subscribe
    public final void onStopLoading(ButtonEvent event) {
        BrowserFragment.getCurrentTabOf(this.fragment).stopLoading();
    }

    /** A tab asks to come to the front: a new foreground tab, or one an intent names. */
    @Subscribe
    public final void onTabSwitch(TabSwitchEvent event) {
        this.fragment.activateTab(event.tab);
    }

    @Subscribe
    public final void onOpenTab(TabWithInfo event) {
        this.fragment.attachPopup(event.info, event.tab);
    }

    @Subscribe
    public final void onTabAction(TitledIndex titledIndex) {
        // index is a 1-based FindOperation value. Zero or a value past the map size throws
        // ArrayIndexOutOfBoundsException, and an unmapped value does nothing.
        switch (EnumSwitchMaps2.tabCommandMap[titledIndex.index - 1]) {
            case 1:
                BrowserFragment.getCurrentTabOf(this.fragment).runScript(titledIndex.name);
                return;
            case 2:
                BrowserFragment.getCurrentTabOf(this.fragment).pauseRendering();
                return;
            case 3:
                BrowserFragment.getCurrentTabOf(this.fragment).resumeRendering();
                return;
            case 4:
                BrowserFragment.getCurrentTabOf(this.fragment).freeResources();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onNavigate(UrlIntent navigationRequest) {
        Tab currentTab = BrowserFragment.getCurrentTabOf(this.fragment);
        String url = navigationRequest.url;
        // Only TYPED requests whose text is not a URL become a search URL; typed URL text without
        // a scheme gets http. The privacy check uses the mode a new tab would get, or else the
        // current tab's mode.
        if (navigationRequest.tabId == AnalyticsKeys.TYPED && !UrlUtils.looksLikeUrl(navigationRequest.url)) {
            SearchEngine current = SearchEngineManager.getInstance().current;
            url = current.consumeSuggestUrl(current.getKey(), navigationRequest.url, (navigationRequest.isAvailableFor(currentTab) ? navigationRequest.resolveMode(currentTab) : currentTab.getPrivacy()) != PrivacyMode.Private);
        } else if (navigationRequest.tabId == AnalyticsKeys.TYPED) {
            url = AppServices.getStringFilter().filter(url);
        }
        // A URL that ExternalUrlRouter handles is not loaded in the browser.
        if (!ExternalUrlRouter.handleUrl(url)) {
            if (navigationRequest.isAvailableFor(BrowserFragment.getCurrentTabOf(this.fragment))) {
                this.fragment.addTab(navigationRequest.resolveMode(BrowserFragment.getCurrentTabOf(this.fragment)), navigationRequest.tab, navigationRequest.activate, url, navigationRequest.tabId, navigationRequest.referrer);
                return;
            }
            // If the request does not apply to the current tab, the URL loads in that tab with the
            // same referrer and key.
            BrowserFragment.getCurrentTabOf(this.fragment).loadUrl(url, navigationRequest.referrer, navigationRequest.tabId);
        }
    }

    @Subscribe
    public final void onScroll(Range range) {
        int offset = range.step;
        // Sign rule: forward (SECOND) passes step unchanged and back negates it. For example, a
        // back step of 2 gives goToEntry(-2).
        if (range.count != PairOptionConstants.SECOND) {
            offset = -offset;
        }
        BrowserFragment.getCurrentTabOf(this.fragment).goToEntry(offset);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent settingEvent) {
        // Every tab is notified. Only the compression_mode key also resets the default tab type.
        for (Tab tab : (List<Tab>) BrowserFragment.getTabsOf(this.fragment)) {
            tab.onSettingChanged();
        }
        if (settingEvent.key.equals("compression_mode")) {
            BrowserFragment.resetDefaultTabType(this.fragment);
        }
    }

    @Subscribe
    public final void onUpdateTabs(ClearHistoryEvent clearHistoryEvent) {
        for (Tab tab : (List<Tab>) BrowserFragment.getTabsOf(this.fragment)) {
            tab.onClearHistory();
        }
    }

    @Subscribe
    public final void onVisibilityChanged(BooleanOption option) {
        BrowserFragment.setSuppressAnimation(this.fragment, option.enabled);
        this.fragment.showTab(this.fragment.currentTab);
        // When enabled, the spinner is hidden right away, after the visibility update.
        if (option.enabled) {
            BrowserFragment.hideSpinnerNow(this.fragment);
        }
    }

    @Subscribe
    public final void onRefresh(DebugUnlockEvent debugUnlockEvent) {
        BrowserFragment.markRestored(this.fragment);
    }
}
