package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.opera.android.qr.QrScanView;

public final class QrPreviewCallback implements Camera.PreviewCallback {
    /**
     * frameRect and frameSize must be set before frames arrive, because onPreviewFrame reads them
     * without checks.
     */
    public Rect frameRect;
    public Point frameSize;
    final QrScanView view;
    private final CodeReader reader;

    private QrPreviewCallback(QrScanView qrScanView) {
        this.view = qrScanView;
        this.reader = new QrReader();
    }

    /**
     * The byte argument is ignored.
     */
    public QrPreviewCallback(QrScanView qrScanView, byte unused) {
        this(qrScanView);
    }

    public final void onPreviewFrame(byte[] data, Camera camera) {
        if(QrScanView.getCameraController(this.view) != null) {
            CodeReader reader = this.reader;
            // Only the frameRect region of the frame is decoded.
            YuvFrameSource source = new YuvFrameSource(data, this.frameSize.x, this.frameSize.y, this.frameRect.left, this.frameRect.top, this.frameRect.width(), this.frameRect.height(), QrScanView.getCameraHolder(this.view).previewMirrored);
            FrameBinarizer binarizer = new FrameBinarizer(source);
            BinaryImage image = new BinaryImage(binarizer);
            QrDecodeResult result;
            try {
                result = reader.decode(image);
            } catch(DecodeException e) {
                QrScanView.restartPreviewIfReady(this.view);
                return;
            }

            QrScanView.postResult(this.view, result);
        }
    }
}
