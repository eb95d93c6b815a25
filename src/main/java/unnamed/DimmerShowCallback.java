/*
 * Dim handle for dimming-started requests; dismissing it posts a DimmerClickedEvent with true.
 */
package unnamed;

final class DimmerShowCallback implements BrowserCallback {
    final DimmerController owner;

    DimmerShowCallback(DimmerController owner) {
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
        EventBus.dispatchEvent(new DimmerClickedEvent(true));
    }
}
