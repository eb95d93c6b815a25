/*
 * Produces one thumbnail bitmap for a ThumbnailKey and hands it to an ImageLoaderCallback.
 * doInBackground runs decodeBitmap, which tries an APK icon, then a MediaStore thumbnail, then a
 * sampled decode of the file. It then crops the bitmap and applies JPEG EXIF rotation before
 * caching it. onPostExecute passes null instead once cancellation was requested, and an
 * OutOfMemoryError during decoding also yields null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.opera.android.utilities.SystemUtil;

import java.io.IOException;

final class ThumbnailTask extends CancellableTask {

    private final Context context;

    private final ImageLoaderCallback callback;

    private final ThumbnailKey key;

    @Override
    protected final Object doInBackground(Object[] params) {
        return decodeBitmap();
    }

    @Override
    protected final void onPostExecute(Object object) {
        Bitmap bitmap = (Bitmap) object;
        callback.onLoaded(isCancelRequested() ? null : bitmap);
    }

    ThumbnailTask(Context context, ImageLoaderCallback callback, ThumbnailKey key) {
        this.context = context;
        this.callback = callback;
        this.key = key;
    }

    private Bitmap decodeBitmap() {
        Bitmap bitmap = null;
        boolean crop = false;
        try {
            int w = key.width;
            int h = key.height;
            int flags = key.flags;
            String path = key.path;
            // Flag bits: 1 asks for a micro MediaStore thumbnail, 2 for a mini one, 4 for cropping
            // to the key's size, and 8 for decoding as an image whatever the name. Flags 5, for
            // instance, give a micro thumbnail cropped to width by height.
            if ((flags & 4) != 0)
                crop = true;
            if (ImageLoader.isApk(path)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Both source dirs are set to the archive path so that loadIcon reads
                    // resources from that APK file.
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    Drawable icon = applicationInfo.loadIcon(pm);
                    if (icon instanceof BitmapDrawable)
                        bitmap = ((BitmapDrawable) icon).getBitmap();
                }
                // APK icons are never cropped, even with flag 4.
                crop = false;
            } else if ((flags & 1) != 0)
                bitmap = queryThumbnail(context, path, MediaStore.Video.Thumbnails.MICRO_KIND);
            else if ((flags & 2) != 0 || ImageLoader.isVideo(path))
                bitmap = queryThumbnail(context, path, MediaStore.Video.Thumbnails.MINI_KIND);
            // By here, a video has had a mini thumbnail attempt even without flag 2, while an
            // image without flags 1 or 2 skips MediaStore. A null result falls back to decoding
            // the file for images or when flag 8 is set.
            if (bitmap == null) {
                if ((flags & 8) != 0 || ImageLoader.isImage(path)) {
                    bitmap = BitmapUtils.decodeSampledFile(path, w, h);
                    // When the platform can't decode WebP (decodesBasicImage), a failed decode is
                    // retried through PlatformBridge.
                    if (bitmap == null && !SystemUtil.decodesBasicImage)
                        bitmap = PlatformBridge.loadBitmap(path);
                }
            }
            if (bitmap != null && crop) {
                // If a cancel has been requested by now, the crop is skipped and null is returned.
                if (isCancelRequested())
                    return null;
                bitmap = BitmapUtils.cropAndScale(bitmap, w, h);
            }
            if (bitmap != null && ImageLoader.isJpeg(path)) {
                try {
                    ExifInterface exifInterface = new ExifInterface(path);
                    // A missing orientation tag reads as 0, which rotateBitmap leaves unchanged;
                    // if the EXIF data can't be read, the bitmap stays as it is.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    bitmap = ImageLoader.rotateBitmap(bitmap, orientation);
                } catch (IOException e) {
                }
            }
            if (bitmap != null) {
                ResourceCache cache = ResourceCache.getInstance();
                // If another task has cached the same key meanwhile, that bitmap is returned and
                // this one is not stored, so loads of one key end up with the cached bitmap.
                ThumbnailValue thumbnailValue = (ThumbnailValue) cache.get(key);
                if (thumbnailValue != null)
                    return thumbnailValue.bitmap;
                thumbnailValue = new ThumbnailValue(bitmap);
                cache.put(key, thumbnailValue);
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    private static Bitmap queryThumbnail(Context context, String path, int kind) {
        ContentResolver contentResolver = context.getContentResolver();
        Bitmap bitmap = null;
        final boolean isVideo = ImageLoader.isVideo(path);
        // The table is chosen by the path's MIME type: video files are looked up among videos and
        // everything else among images, matching rows whose _data column equals the path.
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = "_data=?";
        String[] selectionArgs = {path};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // Thumbnail calls are serialized across tasks through the shared lock.
                    synchronized (ImageLoader.thumbnailLock) {
                        bitmap = isVideo
                                ? MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, kind, null)
                                : MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, kind, null);
                    }
                }
            } finally {
                // The cursor is closed even if the lookup throws.
                cursor.close();
            }
        }
        return bitmap;
    }
}
