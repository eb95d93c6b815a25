package unnamed;

import android.graphics.Rect;

import com.opera.android.qr.QrScanView;

final class ScanResultDeliverer implements Runnable {
    final ScanResultRunnable outer;
    final String text;

    ScanResultDeliverer(ScanResultRunnable scanResultRunnable, String string) {
        this.outer = scanResultRunnable;
        this.text = string;
    }

    public final void run() {
        // Delivers only when isCameraReady is false. It publishes the event, hands the text to the
        // scanner, clears the target rectangle and restarts preview.
        if(!QrScanView.isCameraReady(this.outer.view)) {
            EventBus.dispatchEvent(new ScanResult(this.text, (byte) 0));
            QrScanView.getScanner(this.outer.view).onText(this.text);
            QrScanView.getOverlay(this.outer.view).bounds2 = new Rect(0, 0, 0, 0);
            QrScanView.startPreviewNow(this.outer.view);
        }
    }
}
