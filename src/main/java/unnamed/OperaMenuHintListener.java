package unnamed;

/**
 * Subscriber for OperaMenuHint2 that hides it on two events: a tap on the OPERA_MENU entry point,
 * or any setting event while the layout is not BOTTOM.
 */
final class OperaMenuHintListener {
    final OperaMenuHint2 hint;

    private OperaMenuHintListener(OperaMenuHint2 operaMenuHint) {
        this.hint = operaMenuHint;
    }

    OperaMenuHintListener(OperaMenuHint2 operaMenuHint, byte ignored) {
        this(operaMenuHint);
    }

    @Subscribe
    public final void onEntryPointTapped(EntryPointTapEvent entryPointTapEvent) {
        // Taps on any other entry point leave the hint showing.
        switch (entryPointTapEvent.entryPoint) {
            case OPERA_MENU:
                this.hint.hide();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onModeChanged(SettingEvent settingEvent) {
        // The current layout is checked, not the event contents, so in BOTTOM layout every setting
        // event is ignored.
        if (AppSettings.getSettings().getAppLayout() != TripleOptionConstants.BOTTOM) {
            this.hint.hide();
        }
    }
}
