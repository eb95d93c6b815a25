package unnamed;

final class DataSavingsResetHandler {
    private DataSavingsResetHandler() {
    }

    DataSavingsResetHandler(byte marker) {
        this();
    }

    /**
     * On the first page load after registration, this clears all stats and the pending flag, then
     * unregisters itself. With resetListener null, the getters report stored values again.
     */
    @Subscribe
    public final void onPageLoad(PageLoadEvent event) {
        ComponentX.resetAllStats();
        Analytics.getSettings().setPendingSavingsReset(false);
        EventBus.unregister(ComponentX.resetListener);
        ComponentX.resetListener = null;
    }
}
