/*
 * RemoteImageLoader whose writeTo passes each URL to the owning ImageCacheManager, which fetches
 * the bytes and copies them into the given stream.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;

final class DiskCacheAdapter extends RemoteImageLoader {
    final ImageCacheManager owner;

    DiskCacheAdapter(ImageCacheManager owner, Context context, int imageSize, String cacheName) {
        super(context, imageSize, cacheName);
        this.owner = owner;
    }

    @Override
    public final boolean writeTo(String url, OutputStream output) {
        return owner.writeTo(url, output);
    }
}
