/*
 * Captures which kind of page a tab shows and the objects needed to show it. The constructor
 * derives pageType through PageType.fromTab, then fills only the fields that apply to that type
 * and leaves the rest null. Transition actions read tab, page, pageType and errorPage from it.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class PageDescriptor {

    final BrowserFragment fragment;
    public final Tab tab;
    public final PageType pageType;
    public final Page errorPage;
    public final PrivateStateHolder navigator;
    public final BrowserWindow page;
    public final NavigationBridgeBase securityState;

    public PageDescriptor(BrowserFragment browserFragment, Tab sourceTab) {
        this.fragment = browserFragment;
        this.tab = sourceTab;
        this.pageType = PageType.fromTab(sourceTab, BrowserFragment.isSuppressingAnimation(browserFragment));
        // The switch goes through the ordinal table, so cases 1 and 2 are OBML and Webview, 3 is
        // OperaPage, 4 is GLUI and the default is None.
        switch (EnumSwitchMaps2.$SwitchMap$unnamed$PageType[this.pageType.ordinal()]) {
            case 1:
            case 2:
                // sourceTab is non-null here, because fromTab returns None for a null tab.
                this.page = sourceTab.getController().getHeader();
                this.navigator = this.page.getPrivateState();
                this.securityState = sourceTab.getController().getNavigationBridge();
                this.errorPage = null;
                return;
            case 3:
                this.page = null;
                this.navigator = null;
                this.securityState = null;
                // OperaPage tabs keep only their content view, which is stored in errorPage.
                this.errorPage = sourceTab.getContentView();
                return;
            case 4:
                this.page = null;
                // GLUI takes its navigator from the fragment's toolbar controller, and nothing is
                // read from the tab.
                this.navigator = BrowserFragment.getToolbarController(browserFragment);
                this.securityState = null;
                this.errorPage = null;
                return;
            default:
                this.page = null;
                this.navigator = null;
                this.securityState = null;
                this.errorPage = null;
                return;
        }
    }
}
