package unnamed;

import android.support.v4.util.LruCache;

/**
 * Base cache type bound to its owning {@link ResourceCache}.
 */
public class BaseLruCache extends LruCache {
  final ResourceCache owner;

  public BaseLruCache(ResourceCache owner) {
    // 1073741824 is 2^30, so in practice the size limit comes from ResourceCache trimming to
    // maxSize.
    super(1073741824);
    this.owner = owner;
  }

  @Override
  public final void entryRemoved(boolean evicted, Object k, Object oldV, Object newV) {
    // Removed entries need no cleanup
  }
}
