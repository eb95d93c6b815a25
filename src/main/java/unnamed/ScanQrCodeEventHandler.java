/*
 * Subscriber for the scan-QR-code hint. Tapping the QR code reader entry point, a ValueFlag
 * turning false, or any session event hides it.
 */
package unnamed;

final class ScanQrCodeEventHandler {
    final ScanQrCodeHint hint;

    ScanQrCodeEventHandler(ScanQrCodeHint scanQrCodeHint) {
        this.hint = scanQrCodeHint;
    }

    @Subscribe
    public final void onEntryPointTap(EntryPointTapEvent event) {
        switch (event.entryPoint) {
            case QR_CODE_READER:
                this.hint.hide();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onValueChanged(ValueFlag event) {
        // ScanQrCodeTrigger shows the hint on a true value, so a false value takes it away again.
        if (!event.value) {
            this.hint.hide();
        }
    }

    @Subscribe
    public final void onSessionEvent(SessionEvent event) {
        this.hint.hide();
    }
}
