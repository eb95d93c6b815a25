/*
 * Handles a decoded Result on the scan view. If the overlay is idle, it shrinks the target from
 * full size to nothing and delivers the text when the animation ends; otherwise it delivers the
 * text at once. In both cases it sets a white flash and redraws.
 */
package unnamed;

import com.google.zxing.Result;
import com.opera.android.qr.QrScanView;

public final class ScanResultRunnable implements Runnable {
    /**
     * Taken from QrScanView's assertion status, so the scanner check below is enforced only when
     * assertions are enabled there.
     */
    private static final boolean assertionsDisabled = !QrScanView.class.desiredAssertionStatus();
    final QrScanView view;
    final Result result;

    public ScanResultRunnable(QrScanView qrScanView, Result qdecResult) {
        this.view = qrScanView;
        this.result = qdecResult;
    }

    public final void run() {
        String scannedText = this.result.getText();
        if((ScanResultRunnable.assertionsDisabled) || (this.view.scanner != null)) {
            OverlayDrawer overlay = QrScanView.getOverlay(this.view);
            Runnable runnable = new ScanResultDeliverer(this, scannedText);
            // Cleared so that a second result arriving during the animation is delivered directly.
            if(overlay.idle) {
                overlay.idle = false;
                overlay.animateScale(1f, 0f, runnable);
            }
            else {
                runnable.run();
            }

            OverlayDrawer flashOverlay = QrScanView.getOverlay(this.view);
            flashOverlay.flashPending = true;
            flashOverlay.view.invalidate();
            return;
        }

        throw new AssertionError();
    }
}
