/*
 * Subscriber that hides its OmnibarSearchHint in two cases: the toolbar becomes invisible, or an
 * omnibar focus event starts.
 */
package unnamed;

final class OmnibarSearchListener {
    final OmnibarSearchHint hint;

    private OmnibarSearchListener(OmnibarSearchHint omnibarSearchHint) {
        this.hint = omnibarSearchHint;
    }

    OmnibarSearchListener(OmnibarSearchHint omnibarSearchHint, byte ignored) {
        this(omnibarSearchHint);
    }

    @Subscribe
    public final void onToolbarVisibility(ToolbarVisibilityEvent toolbarVisibilityEvent) {
        // A visible toolbar leaves the hint as it is.
        if (!toolbarVisibilityEvent.visible) {
            this.hint.hide();
        }
    }

    @Subscribe
    public final void onFlag(OmniBarFocusEvent flagHolder3) {
        // Only the start of focus hides the hint; the end of focus is ignored.
        if (flagHolder3.start) {
            this.hint.hide();
        }
    }
}
