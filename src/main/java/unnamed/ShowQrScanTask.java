/*
 * Focuses the omnibox first, then inflates the QR scan layout without a parent, gives it the
 * holder's callback as scanner, and attaches it through the activity's window manager instead of a
 * view hierarchy.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.WindowManager;

import com.opera.android.qr.QrScanView;

final class ShowQrScanTask implements Runnable {
    final BrowserEventHandler owner;
    final CallbackHolder qrInfo;

    ShowQrScanTask(BrowserEventHandler owner, CallbackHolder qrInfo) {
        this.owner = owner;
        this.qrInfo = qrInfo;
    }

    @Override
    public final void run() {
        this.owner.activity.focusOmnibox();
        QrScanView qrScanView = (QrScanView) LayoutInflater.from(this.owner.activity).inflate(2130903217, null);
        qrScanView.scanner = this.qrInfo.callback;
        qrScanView.attachToWindow((WindowManager) this.owner.activity.getSystemService("window"));
    }
}
