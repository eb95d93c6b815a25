/*
 * Turns event-bus events into tab actions. A false fullscreen value hides the custom view, and
 * status pairs become playback reports. A page event reports status 0 with ok false.
 */
package unnamed;

final class TabEventHandler {
    final WebViewTab tab;

    TabEventHandler(WebViewTab tab) {
        this.tab = tab;
    }

    /**
     * The byte argument is ignored.
     */
    TabEventHandler(WebViewTab tab, byte UNUSED) {
        this(tab);
    }

    @Subscribe
    public final void onFullscreenExit(BooleanHolder booleanHolder) {
        if (!booleanHolder.value) {
            this.tab.chromeClient.onHideCustomView();
        }
    }

    @Subscribe
    public final void onViewportChanged(StatusPair statusPair) {
        WebViewTab.reportPlaybackPosition(tab, statusPair.code, statusPair.ok);
    }

    @Subscribe
    public final void onTabReset(OperaPageEvent operaPageEvent) {
        // Leaving for an internal page applies status 0 with ok set to false.
        WebViewTab.reportPlaybackPosition(tab, 0, false);
    }
}
