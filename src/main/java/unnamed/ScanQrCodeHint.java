/*
 * Popup hint for the QR scanner with the arrow forced above. Its anchor is one of two address-bar
 * containers, chosen once in the constructor.
 */
package unnamed;

import android.app.Activity;

public final class ScanQrCodeHint extends BasePopupHint {
    static final HintType type;

    static {
        type = HintType.SCAN_QR_CODE;
    }

    @HintConstructor
    public ScanQrCodeHint(Activity activity) {
        super(activity);
        // Checked only at construction, so a later change does not move the anchor. When
        // AdFilterSettings.isCxdDisabled is true the anchor is address_bar_extra_container;
        // otherwise it is pane_address_bar_extra_container.
        if (AdFilterSettings.isCxdDisabled()) {
            setAnchor(new ActivityViewAnchor(activity, R.id.address_bar_extra_container));
        } else {
            setAnchor(new ActivityViewAnchor(activity, R.id.pane_address_bar_extra_container));
        }
        setMessageText(activity.getString(R.string.hint_scan_qr));
        setArrowAbove();
    }

    public final HintType getType() {
        return type;
    }

    protected final Object createSubscriber() {
        return new ScanQrCodeEventHandler(this);
    }
}
