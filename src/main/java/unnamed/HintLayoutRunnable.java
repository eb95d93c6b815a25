/*
 * Posted from onResized to request a new layout of the hint popup's content view on the handler's
 * thread.
 */
package unnamed;

final class HintLayoutRunnable implements Runnable {
    final BasePopupHint hint;

    HintLayoutRunnable(BasePopupHint basePopupHint) {
        this.hint = basePopupHint;
    }

    public final void run() {
        this.hint.popup.contentView.requestLayout();
    }
}
