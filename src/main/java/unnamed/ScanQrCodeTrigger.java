/*
 * Shows the scan-QR-code hint when a ValueFlag turns true, the hint is not blocked and the feature
 * sequence count exceeds 10 (11 qualifies, 10 does not).
 */
package unnamed;

public final class ScanQrCodeTrigger {
    @Subscribe
    public final void onValueChanged(ValueFlag event) {
        if (event.value && !IoUtils.isScanQrHintBlocked() && FeatureTracker.instance.sequence.get() > 10) {
            HintType hintType = ScanQrCodeHint.type;
            AppServices.getHintManager().showHint(hintType);
            EventBus.dispatchEvent(new HintShownEvent(hintType));
        }
    }
}
