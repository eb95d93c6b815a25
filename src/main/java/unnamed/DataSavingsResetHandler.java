/*
 * Waits for a page load, then resets all data savings stats once.
 */
package unnamed;

final class DataSavingsResetHandler {
    private DataSavingsResetHandler() {
    }

    DataSavingsResetHandler(byte marker) {
        this();
    }

    @Subscribe
    public final void onPageLoad(PageLoadEvent event) {
        DataSavingsStats.resetAllStats();
        AppSettings.getSettings().setPendingSavingsReset(false);
        // Unregistering and nulling the static listener makes later loads skip the reset.
        EventBus.unregister(DataSavingsStats.resetListener);
        DataSavingsStats.resetListener = null;
    }
}
