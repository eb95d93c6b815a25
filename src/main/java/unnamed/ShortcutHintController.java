/*
 * Decides when to show the plus-button hint after a page load. A load start resets the flags and
 * registers a HintResetListener, which marks the load as interacted on first run, transitions or
 * tab gallery events. When loading ends on a non-private, bookmarkable tab with no interaction and
 * no pending skip, a URL found in history shows the hint and drops the listener. A PooledOptions
 * event makes the next finished load be skipped.
 */
package unnamed;

public final class ShortcutHintController {
    private Object interactionListener;
    private boolean ignoreNext;
    /**
     * Set by HintResetListener and cleared at each load start.
     */
    boolean interacted;

    @Subscribe
    public final void onTabChanged(PageLoadEvent event) {
        if (event.loading) {
            this.interacted = false;
            this.ignoreNext = false;
            // Registered at most once, and it stays registered across loads until a hint is shown.
            if (this.interactionListener == null) {
                this.interactionListener = new HintResetListener(this);
                EventBus.register(this.interactionListener);
                return;
            }
            return;
        }
        Tab tab = event.tab;
        if (!tab.isPrivate() && tab.canBookmark()) {
            // A skipped load clears ignoreNext, so each PooledOptions event skips only one
            // finished load.
            if (this.ignoreNext || this.interacted) {
                this.ignoreNext = false;
                return;
            }
            String url = tab.getUrl();
            // Only pages that are already in the history qualify for the hint
            if (HistoryManager.getInstance().search(url).size() > 0) {
                if (this.interactionListener != null) {
                    EventBus.unregister(this.interactionListener);
                    this.interactionListener = null;
                }
                HintType hintType = PlusButtonHint.type;
                AppServices.getHintManager().showHint(hintType);
                EventBus.dispatchEvent(new HintShownEvent(hintType));
            }
        }
    }

    @Subscribe
    public final void onPageLoaded(PooledOptions event) {
        this.ignoreNext = true;
    }
}
