/*
 * Runnable that asks the scan view for another preview frame, but only while a camera session is
 * open.
 */
package unnamed;

import com.opera.android.qr.QrScanView;

public final class ScanViewUpdater implements Runnable {
    final QrScanView view;

    public ScanViewUpdater(QrScanView qrScanView) {
        this.view = qrScanView;
    }

    public final void run() {
        if(this.view.cameraSession != null) {
            QrScanView.requestNextFrame(this.view);
        }
    }
}
