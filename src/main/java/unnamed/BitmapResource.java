/*
 * Cache entry for one decoded bitmap, keyed by an ImageCacheKey. It tracks a lifecycle state and
 * notifies its registered callbacks when that state becomes RELEASED. Its reported size is four
 * bytes per pixel of the key's dimensions.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashSet;
import java.util.Set;

public final class BitmapResource implements CacheEntry {
    public Bitmap bitmap;
    public final ImageCacheKey key;
    public boolean empty;
    public final Set callbacks;
    public int state;

    public BitmapResource(ImageCacheKey key) {
        this.callbacks = new HashSet();
        this.key = key;
        this.state = ResourceState.INITIAL;
    }

    /**
     * Setting the current state again does nothing. Entering RELEASED tells every callback once,
     * then clears the set, so a later release has no one left to notify.
     */
    public final void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            if (this.state == ResourceState.RELEASED) {
                for (ResourceCallback callback : (Set<ResourceCallback>) this.callbacks) {
                    callback.onResourceReleased(this.key);
                }
                this.callbacks.clear();
            }
        }
    }

    public final void addCallback(ResourceCallback callback) {
        this.callbacks.add(callback);
    }

    public final void removeCallback(ResourceCallback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Static and synchronized, so decodes through here run one at a time across all instances.
     */
    public static synchronized Bitmap decodeResource(Resources resources, int resourceId, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    @Override
    public final int getSize() {
        // Four bytes per pixel: a 100 by 50 key gives 100 * 50 << 2 = 20000.
        return (ImageCacheKey.getWidth(this.key) * ImageCacheKey.getHeight(this.key)) << 2;
    }

    @Override
    public final boolean isRecycled() {
        return false;
    }
}
