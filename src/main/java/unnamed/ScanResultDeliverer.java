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
        // Delivers only while the view is open. It publishes the event, hands the text to the
        // scanner, clears the target rectangle and closes the view.
        if(!this.outer.view.isClosed()) {
            EventBus.dispatchEvent(new ScanResult(this.text, (byte) 0));
            this.outer.view.scanner.onText(this.text);
            QrScanView.getOverlay(this.outer.view).bounds2 = new Rect(0, 0, 0, 0);
            this.outer.view.close();
        }
    }
}
