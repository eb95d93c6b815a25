/*
 * Loads file thumbnails through a shared ResourceCache and ThumbnailTask, and classifies file
 * names as image, video, APK or JPEG by MIME type or extension. loadInto ties one pending task to
 * a view through its loader tag and cancels the previous task first. load starts an untracked task
 * that forces image decoding. A cache hit calls the callback at once on the caller's thread; on a
 * miss, the task delivers the result later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

public final class ImageLoader {

    /**
     * Serializes the MediaStore thumbnail calls made by ThumbnailTask.
     */
    static final Object thumbnailLock = new Object();

    private static ThumbnailTask startLoading(
            Context context, ThumbnailKey key, ImageLoaderCallback callback) {
        ThumbnailTask task = new ThumbnailTask(context, callback, key);
        // When the executor refuses the task, the callback still gets one answer, a null bitmap,
        // and no task is returned.
        if (!TaskExecutor.execute(task, new Void[0])) {
            task = null;
            callback.onLoaded(null);
        }
        return task;
    }

    public static void cancelLoading(View view) {
        ThumbnailTask task = (ThumbnailTask) view.getTag(R.id.loader);
        if (task != null)
            task.cancel(true);
        view.setTag(R.id.loader, null);
    }

    public static void loadInto(
            View view, String path, int width, int height, int flags, ImageLoaderCallback callback) {
        cancelLoading(view);
        ThumbnailKey key = new ThumbnailKey(path, width, height, flags);
        ResourceCache cache = ResourceCache.getInstance();
        ThumbnailValue value = (ThumbnailValue) cache.get(key);
        // On a cache hit no task is tagged, so the tag stays cleared by the cancel above.
        if (value != null)
            callback.onLoaded(value.bitmap);
        else {
            // The task keeps the application context rather than the view's.
            Context context = view.getContext().getApplicationContext();
            ThumbnailTask task = startLoading(context, key, callback);
            view.setTag(R.id.loader, task);
        }
    }

    public static void load(Context context, String path, int width, int height, ImageLoaderCallback callback) {
        // Flag 8 makes ThumbnailTask decode the file as an image even when its name is not an
        // image type; with no view to tag, this load can't be cancelled through cancelLoading.
        ThumbnailKey key = new ThumbnailKey(path, width, height, 8);
        ResourceCache cache = ResourceCache.getInstance();
        ThumbnailValue value = (ThumbnailValue) cache.get(key);
        if (value != null)
            callback.onLoaded(value.bitmap);
        else {
            Context appContext = context.getApplicationContext();
            startLoading(appContext, key, callback);
        }
    }

    public static void loadImage(ImageView view, String path, int width, int height, int flags) {
        loadInto(view, path, width, height, flags, new ImageViewCallback(view));
    }

    public static boolean isVideo(String fileName) {
        String mimeType = FileUtils2.getMimeTypeOfName(fileName);
        return mimeType.startsWith("video/");
    }

    public static boolean isImage(String fileName) {
        String mimeType = FileUtils2.getMimeTypeOfName(fileName);
        return mimeType.startsWith("image/");
    }

    public static boolean isJpeg(String fileName) {
        String mimeType = FileUtils2.getMimeTypeOfName(fileName);
        return mimeType.startsWith("image/jpeg");
    }

    public static boolean isApk(String fileName) {
        // APK detection uses only the suffix, ignoring case, so APP.APK counts.
        String lowerCased = fileName.toLowerCase(Locale.US);
        return lowerCased.endsWith(".apk");
    }

    public static boolean isPreviewable(String fileName) {
        return isImage(fileName) || isApk(fileName) || isVideo(fileName);
    }

    // Applies an EXIF orientation value to the bitmap
    static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Each flip or rotation case builds one matrix; transpose and transverse combine a 90 or
        // -90 rotation with a horizontal mirror.
        Matrix matrix = new Matrix();
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case android.media.ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case android.media.ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            // Normal, undefined and unknown orientations return the input bitmap itself.
            default:
                return bitmap;
        }
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

}
