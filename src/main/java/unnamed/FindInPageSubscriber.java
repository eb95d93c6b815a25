/*
 * Hides its FindInPageHint whenever an InvalidateEvent arrives on the bus. The byte constructor
 * argument is ignored.
 */
package unnamed;

final class FindInPageSubscriber {
    final FindInPageHint hint;

    private FindInPageSubscriber(FindInPageHint hint) {
        this.hint = hint;
    }

    FindInPageSubscriber(FindInPageHint hint, byte b) {
        this(hint);
    }

    @Subscribe
    public final void onEvent(InvalidateEvent event) {
        hint.hide();
    }
}
