/*
 * Trigger for the find-in-page hint. It remembers the tab from the latest TabMoveEvent. When the
 * menu entry point is viewed, it requests the hint if that tab qualifies.
 */
package unnamed;

import android.webkit.URLUtil;

public final class FindInPageEventHandler {
    /**
     * Null until the first TabMoveEvent, which keeps the check below from passing.
     */
    private Tab session;

    @Subscribe
    public final void onEvent(TabMoveEvent event) {
        session = event.tab;
    }

    @Subscribe
    public final void onEvent(EntryPointViewEvent event) {
        switch (event.entryPoint) {
            case OPERA_MENU:
                // URLUtil.isNetworkUrl accepts only http and https URLs, so other pages never
                // trigger the hint.
                if (session != null && session.isVisible() && !session.isLoading() &&
                        URLUtil.isNetworkUrl(session.getUrl())) {
                    AppServices.getHintManager().showHint(FindInPageHint.hintType);
                    EventBus.dispatchEvent(new HintShownEvent(FindInPageHint.hintType));
                }
                break;
            default:
                break;
        }
    }
}
