/*
 * Decodes a thumbnail bitmap in the background for a ThumbnailImageView and hands the result back.
 * The constructor marks the view's BitmapResource as loading. doInBackground decodes either a
 * resource or a file named by the cache key, then scales it to the key's width and height.
 * onPostExecute stores the bitmap and marks it loaded. If the view still exists and still points
 * to this task, it then tells the view that the thumbnail arrived.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opera.android.custom_views.ThumbnailImageView;
import com.opera.android.utilities.SystemUtil;

import java.lang.ref.WeakReference;

/**
 * Decodes the thumbnail bitmap of a {@link ThumbnailImageView} in the background
 * and notifies the view when done.
 */
public final class ThumbnailDecodeTask extends CancellableTask {

    private Bitmap bitmap;
    private final Resources resources;
    /**
     * Held weakly so a pending task does not keep the view in memory; it may be cleared by the
     * time onPostExecute runs.
     */
    private final WeakReference viewRef;
    private final BitmapResource thumbnailInfo;

    @Override
    protected final Object doInBackground(Object[] unused) {
        return decodeBitmap();
    }

    @Override
    protected final void onPostExecute(Object unused) {
        // A task cancelled before this point leaves the resource in the loading state and does not
        // touch the view.
        if (!isCancelRequested()) {
            thumbnailInfo.bitmap = bitmap;
            thumbnailInfo.setState(ResourceState.LOADED);
            ThumbnailImageView view = (ThumbnailImageView) viewRef.get();
            // The view may have started a newer task since this one, and only the task it
            // currently holds may notify it.
            if (view != null && ThumbnailImageView.getDecodeTask(view) == this) {
                ThumbnailImageView.onThumbnailLoaded(view);
            }
        }
    }

    public ThumbnailDecodeTask(ThumbnailImageView view) {
        viewRef = new WeakReference(view);
        resources = view.getResources();
        thumbnailInfo = ThumbnailImageView.getThumbnail(view);
        thumbnailInfo.setState(ResourceState.LOADING);
    }

    /**
     * Always returns 0. The decoded bitmap is handed over through the bitmap field, which stays
     * null when the task is cancelled, the thumbnail is empty, decoding fails or an error is
     * thrown.
     */
    private Integer decodeBitmap() {
        Bitmap result = null;
        if (!isCancelRequested()) {
            try {
                BitmapResource thumbnailInfo = this.thumbnailInfo;
                Resources resources = this.resources;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at the native size, without density scaling or dithering, into 32-bit
                // ARGB.
                options.inScaled = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                decode: {
                    Bitmap decoded;
                    // With no path, the key names only a resource, which is decoded directly.
                    if (ImageCacheKey.getPath(thumbnailInfo.key) == null) {
                        decoded = BitmapResource.decodeResource(resources,
                                ImageCacheKey.getResourceId(thumbnailInfo.key), options);
                    } else {
                        // An existing but empty file marks the thumbnail as empty
                        if (ImageCacheKey.getFile(thumbnailInfo.key) != null
                                && ImageCacheKey.getFile(thumbnailInfo.key).exists()
                                && ImageCacheKey.getFile(thumbnailInfo.key).length() == 0L) {
                            // Leaving the labelled block skips scaling, so bitmap stays null while
                            // the thumbnail is flagged empty.
                            thumbnailInfo.empty = true;
                            break decode;
                        }
                        String path = ImageCacheKey.getPath(thumbnailInfo.key);
                        int fallbackResId = ImageCacheKey.getResourceId(thumbnailInfo.key);
                        decoded = BitmapFactory.decodeFile(path, options);
                        // The fallbacks run in order: PlatformBridge.loadBitmap unless the platform
                        // decodes WebP itself (decodesBasicImage), then the fallback resource, which
                        // is the key's default image. A fallback resource id of 0 means none.
                        if (decoded == null && (SystemUtil.decodesBasicImage
                                || (decoded = PlatformBridge.loadBitmap(path)) == null)) {
                            if (fallbackResId == 0) {
                                decoded = null;
                            } else {
                                decoded = BitmapResource.decodeResource(resources, fallbackResId, options);
                            }
                        }
                    }
                    if (decoded != null) {
                        thumbnailInfo.empty = false;
                        // Scales to the key's width and height, passing a boolean resource value
                        // to the scaler.
                        result = ThumbnailScaler.scale(resources.getBoolean(2131689478),
                                decoded, ImageCacheKey.getWidth(thumbnailInfo.key),
                                ImageCacheKey.getHeight(thumbnailInfo.key));
                        // When the key has a path, the intermediate bitmap is recycled after
                        // scaling, even one that came from the fallback resource.
                        if (ImageCacheKey.getPath(thumbnailInfo.key) != null) {
                            decoded.recycle();
                        }
                    }
                }
                // Reached only if nothing above threw; any Throwable, such as an out-of-memory
                // error during decoding, is caught and leaves bitmap null.
                this.bitmap = result;
            } catch (Throwable e) {
                // Decoding failures leave the bitmap unset
            }
        }
        //noinspection AutoBoxing
        return 0;
    }
}
