/*
 * Posted from canActivate after the shorter message is set, requesting a new layout of the popup's
 * content view.
 */
package unnamed;

final class HintRelayoutRunnable implements Runnable {
    final BasePopupHint hint;

    HintRelayoutRunnable(BasePopupHint basePopupHint) {
        this.hint = basePopupHint;
    }

    public final void run() {
        this.hint.popup.contentView.requestLayout();
    }
}
