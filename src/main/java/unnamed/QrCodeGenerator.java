/*
 * Lazily created singleton that renders text as a QR code bitmap with ZXing. encode yields a
 * BitMatrix, each row is copied into one ARGB pixel array with set bits black and clear bits
 * white, and BitmapUtils builds the bitmap from that array. An encoding failure returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeGenerator {
    private static QrCodeGenerator instance;
    private static final int white = Color.argb(255, 255, 255, 255);
    private static final int black = Color.argb(255, 0, 0, 0);
    private final QRCodeWriter writer;

    private QrCodeGenerator() {
        this.writer = new QRCodeWriter();
    }

    public static QrCodeGenerator getInstance() {
        if (QrCodeGenerator.instance == null) {
            QrCodeGenerator.instance = new QrCodeGenerator();
        }

        return QrCodeGenerator.instance;
    }

    public final Bitmap createQrBitmap(String text, int width, int height) {
        BitMatrix matrix;
        int y;
        BitArray row;
        int idx;
        int x;
        int[] pixels;

        try {
            matrix = this.writer.encode(text, BarcodeFormat.QR_CODE, width, height);
            // The matrix size may differ from the requested size, so the pixel buffer and the
            // loops follow the matrix.
            width = matrix.getWidth();
            height = matrix.getHeight();
            // A single BitArray is reused for every row.
            row = new BitArray(width);
            // Row-major order: pixel (x,y) sits at y*width + x, which idx reaches by counting up
            // across rows. Example: with width 100, pixel (3,2) is at 203.
            pixels = new int[width * height];
            idx = 0;
            y = 0;
        } catch(WriterException e) {
            return null;
        }

        while(y < height) {
            BitArray row2 = matrix.getRow(y, row);
            for(x = 0; x < width; ++x) {
                int color = row2.get(x) ? QrCodeGenerator.black : QrCodeGenerator.white;
                pixels[idx++] = Color.argb(0xFF, color, color, color);
            }

            ++y;
        }

        return BitmapUtils.createBitmapFromPixelsSafe(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
