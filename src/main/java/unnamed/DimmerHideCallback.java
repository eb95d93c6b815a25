/*
 * Dim handle for overlay-opened dimming whose dismiss does nothing.
 */
package unnamed;

final class DimmerHideCallback implements BrowserCallback {
    final DimmerController owner;

    DimmerHideCallback(DimmerController owner) {
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
    }
}
