package unnamed;

/**
 * Subscriber that hides its NightModeHint whenever an InvalidateEvent is dispatched, whatever the
 * event carries.
 */
final class NightModeHintListener {
    final NightModeHint hint;

    private NightModeHintListener(NightModeHint nightModeHint) {
        this.hint = nightModeHint;
    }

    NightModeHintListener(NightModeHint nightModeHint, byte ignored) {
        this(nightModeHint);
    }

    @Subscribe
    public final void onInvalidate(InvalidateEvent invalidateEvent) {
        this.hint.hide();
    }
}
