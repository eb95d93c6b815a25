/*
 * Camera preview callback that tries to decode a QR code from each frame while the scan view has a
 * camera session. It crops the luminance data to frameRect inside a frame of size frameSize,
 * binarizes it and runs a QRCodeReader. A miss asks the view for the next frame, and a hit posts
 * the Result to the view. frameRect and frameSize must be set before frames arrive.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.opera.android.qr.QrScanView;

public final class QrPreviewCallback implements Camera.PreviewCallback {
    /**
     * Crop area within the preview frame, in preview pixel coordinates.
     */
    public Rect frameRect;
    public Point frameSize;
    final QrScanView view;
    private final Reader reader;

    private QrPreviewCallback(QrScanView qrScanView) {
        this.view = qrScanView;
        this.reader = new QRCodeReader();
    }

    public QrPreviewCallback(QrScanView qrScanView, byte unused) {
        this(qrScanView);
    }

    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive without a session are ignored, and no further frame is requested.
        if(this.view.cameraSession != null) {
            Reader reader = this.reader;
            // The last argument mirrors the crop horizontally for a front-facing camera.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, this.frameSize.x, this.frameSize.y, this.frameRect.left, this.frameRect.top, this.frameRect.width(), this.frameRect.height(), this.view.cameraSession.frontFacing);
            HybridBinarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap image = new BinaryBitmap(binarizer);
            Result result;
            try {
                result = reader.decode(image);
            } catch(ReaderException e) {
                // No code was found, so the view is asked for another frame rather than stopping.
                QrScanView.requestNextFrame(this.view);
                return;
            }

            QrScanView.postScanResult(this.view, result);
        }
    }
}
