/*
 * Subscriber that hides its HistoryHint whenever an InvalidateEvent is dispatched.
 */
package unnamed;

final class HistoryHintListener {
    final HistoryHint hint;

    private HistoryHintListener(HistoryHint hint) {
        this.hint = hint;
    }

    HistoryHintListener(HistoryHint hint, byte ignored) {
        this(hint);
    }

    @Subscribe
    public final void onInvalidate(InvalidateEvent invalidateEvent) {
        this.hint.hide();
    }
}
