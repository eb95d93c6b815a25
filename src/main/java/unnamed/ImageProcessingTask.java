package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a camera JPEG into a smaller, upright JPEG file in the background. The picture is
 * rotated by its EXIF orientation plus the given orientation, shrunk so that its edges stay within
 * the given limits, and written to the file passed to execute. The result is a Boolean that tells
 * whether the file was written; subclasses report it in onPostExecute.
 */
abstract class ImageProcessingTask extends AsyncTask {
    private final byte[] imageData;
    private final int orientation;
    private final int maxLargeEdge;
    private final int maxSmallEdge;
    private final int jpegQuality;

    ImageProcessingTask(byte[] imageData, int orientation, int maxLargeEdge, int maxSmallEdge, int jpegQuality) {
        this.imageData = imageData;
        this.orientation = orientation;
        this.maxLargeEdge = maxLargeEdge;
        this.maxSmallEdge = maxSmallEdge;
        this.jpegQuality = jpegQuality;
    }

    @Override
    protected final Object doInBackground(Object[] files) {
        File outputFile = (File) files[0];
        ExifInfo exif;
        try {
            exif = CameraImageUtils.readExifInfo(imageData);
        } catch (IOException e) {
            return Boolean.FALSE;
        }

        int rotation = (exif.orientation + orientation) % 360;
        BitmapRef decoded = CameraImageUtils.decodeBitmap(imageData, rotation, exif.width, exif.height);
        if (decoded == null) {
            return Boolean.FALSE;
        }

        try {
            Bitmap bitmap = decoded.bitmap;
            Point size = new Point(bitmap.getWidth(), bitmap.getHeight());
            boolean resized = CameraImageUtils.limitSize(size, maxLargeEdge);
            resized |= limitSmallEdge(size, maxSmallEdge);
            Bitmap output = resized ? Bitmap.createScaledBitmap(bitmap, size.x, size.y, true) : bitmap;

            FileOutputStream stream = new FileOutputStream(outputFile);
            try {
                return output.compress(Bitmap.CompressFormat.JPEG, jpegQuality, stream);
            } finally {
                stream.close();
                if (output != bitmap) {
                    output.recycle();
                }
            }
        } catch (IOException e) {
            return Boolean.FALSE;
        } finally {
            decoded.release();
        }
    }

    /**
     * Shrinks a size, keeping its aspect ratio, so that its smaller edge is no larger than
     * maxSmallEdge. Returns true if the size was changed.
     */
    private static boolean limitSmallEdge(Point size, int maxSmallEdge) {
        int smaller = Math.min(size.x, size.y);
        if (smaller <= maxSmallEdge) {
            return false;
        }

        if (size.x <= size.y) {
            size.set(maxSmallEdge, size.y * maxSmallEdge / size.x);
        } else {
            size.set(size.x * maxSmallEdge / size.y, maxSmallEdge);
        }
        return true;
    }
}
