/*
 * Notified with the key of a BitmapResource when it is released.
 */
package unnamed;

public interface ResourceCallback {
    void onResourceReleased(ImageCacheKey imageCacheKey);
}
