/*
 * Subscriber that hides the share hint on any InvalidateEvent.
 */
package unnamed;

final class ShareEventHandler {
    final ShareHint hint;

    ShareEventHandler(ShareHint shareHint) {
        this.hint = shareHint;
    }

    @Subscribe
    public final void onInvalidate(InvalidateEvent event) {
        this.hint.hide();
    }
}
