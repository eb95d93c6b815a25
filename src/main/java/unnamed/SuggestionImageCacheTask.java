/*
 * Background job that downloads a suggestion's full-size image and adds it to the manager's disk
 * cache.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

final class SuggestionImageCacheTask implements Runnable {
    final ImageCacheManager manager;
    final CoolDialSuggestion request;

    SuggestionImageCacheTask(ImageCacheManager manager, CoolDialSuggestion request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        // Only images flagged large enough are fetched, and a null stream from a failed or
        // timed-out fetch is not cached.
        if (request.image.largeEnough) {
            String imageUrl = request.image.fullUrl;
            ByteArrayOutputStream stream = manager.fetchStream(imageUrl);
            if (stream != null) {
                manager.diskCache.addToCache(imageUrl, stream);
            }
        }
    }
}
