/*
 * Decides when the browser's shared PulsatingLoadingView appears over a tab and when it is hidden.
 * show is the entry point for navigations. It filters by activity state, navigation type, URL and
 * display mode, then attaches the view to the tab and records that tab in currentTab. The
 * on-methods react to page loads, surface changes, hint toggles and tab switches, and use
 * currentTab to tell whether the indicator is showing; hide clears it.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.PulsatingLoadingView;

import java.net.URL;

final class LoadingIndicatorController {
    /**
     * Tab the indicator was last shown for; null means it is not showing, and show passes true to
     * the view only in that case.
     */
    private Tab currentTab;
    final BrowserActivity browser;

    private LoadingIndicatorController(BrowserActivity browser) {
        this.browser = browser;
    }

    LoadingIndicatorController(BrowserActivity browser, byte ignored) {
        this(browser);
    }

    final void show(Tab tab, String url, int navigationType, String referrer) {
        if (!this.browser.lifecycleState.isActive()) {
            return;
        }
        boolean qualifyingType;
        if (navigationType != 0) {
            // navigationType is a 1-based index into the ordinal map, and 0 means no type and
            // never qualifies. Mapped values 1 through 10 qualify; anything else does not.
            switch (EnumSwitchMaps.analyticsKeysOrdinals[navigationType - 1]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    qualifyingType = true;
                    break;
                default:
                    qualifyingType = false;
                    break;
            }
        } else {
            qualifyingType = false;
        }
        if (qualifyingType && !TextUtils.isEmpty(url) && !UrlUtils.isInternalUrl(url) && UrlUtils.toUrl(url) != null && this.browser.displayMode != PageType.Webview) {
            // The indicator shows regardless of referrer unless the tab has no content view yet
            // but already has history entries.
            boolean alwaysShow = (tab.getContentView() == null && tab.getEntryList().size() != 0) ? false : true;
            boolean crossDomainType;
            if (navigationType != 0) {
                switch (EnumSwitchMaps.analyticsKeysOrdinals[navigationType - 1]) {
                    case 1:
                    case 2:
                        crossDomainType = true;
                        break;
                    default:
                        crossDomainType = false;
                        break;
                }
            } else {
                crossDomainType = false;
            }
            // Only mapped types 1 and 2 can show because of a cross-domain referrer; an empty
            // referrer never counts as cross-domain.
            boolean crossDomain = crossDomainType && !TextUtils.isEmpty(referrer) && !UrlUtils.isSameDomain(referrer, url);
            if (alwaysShow || crossDomain) {
                tab.setLoadingView(this.browser.loadingView);
                PulsatingLoadingView pulsatingLoadingView = this.browser.loadingView;
                // The label uses the tab's own current URL rather than the requested one,
                // normalized through URL parsing when it parses.
                url = tab.getUrl();
                URL parsedUrl = UrlUtils.toUrl(url);
                pulsatingLoadingView.url = parsedUrl != null ? parsedUrl.toString() : url;
                // In GLUI mode the view is attached to the tab and recorded but not shown.
                if (this.browser.displayMode != PageType.GLUI) {
                    this.browser.loadingView.show(this.currentTab == null);
                }
                this.currentTab = tab;
            }
        }
    }

    final void hide() {
        if (this.currentTab != null) {
            this.browser.loadingView.hide(true);
            this.currentTab = null;
        }
    }

    final void onPageLoad(PageLoadEvent pageLoadEvent) {
        // Hides only on a loading event. On OperaPage surfaces it waits until the activity is
        // backgrounded or the event's tab has a content view.
        if (this.currentTab != null && pageLoadEvent.loading && (this.browser.displayMode != PageType.OperaPage || this.browser.lifecycleState.backgrounded || pageLoadEvent.tab.getContentView() != null)) {
            hide();
        }
    }

    final void onSurfaceChanged(ResourceTriple surfaceEvent) {
        // Changes away from GLUI are ignored. A switch to GLUI hides the view at once but keeps
        // currentTab, while other non-OperaPage surfaces with a non-empty URL hide it fully.
        if (surfaceEvent.first != PageType.GLUI) {
            if (surfaceEvent.second == PageType.GLUI) {
                this.browser.loadingView.hide(false);
            } else if (surfaceEvent.second != PageType.OperaPage && !TextUtils.isEmpty(surfaceEvent.third.getUrl())) {
                hide();
            }
        }
    }

    public final void onHintsToggled(BooleanOption booleanOption) {
        // When hints are turned off while a tab holds the indicator and the active tab has
        // content, the view is shown again.
        if (!booleanOption.enabled && this.currentTab != null && this.browser.tabManager.getController().getContentView() != null) {
            this.browser.loadingView.show(false);
        }
    }

    final void onTabSelected(Tab tab) {
        // Switching to a different tab drops the indicator; an active tab is then re-evaluated as
        // a fresh navigation with no referrer.
        if (tab != this.currentTab) {
            this.browser.loadingView.hide(false);
            this.currentTab = null;
        }
        if (tab.isActive()) {
            show(tab, tab.getUrl(), AnalyticsKeys.DEFAULT, "");
        }
    }
}
