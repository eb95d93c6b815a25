/*
 * LRU cache that weighs each entry by the size it reports, so ResourceCache's trim limit counts
 * those sizes.
 */
package unnamed;

/**
 * Sizes cache entries by their reported size.
 */
final class SizedLruCache extends BaseLruCache {
  final ResourceCache cacheOwner;

  SizedLruCache(ResourceCache cacheOwner) {
    super(cacheOwner);
    this.cacheOwner = cacheOwner;
  }

  @Override
  protected int sizeOf(Object key, Object _entry) {
    CacheEntry entry = (CacheEntry) _entry;
    return entry.getSize();
  }

}
