/*
 * Cached value reporting its cache size and whether it was recycled.
 */
package unnamed;

public interface CacheEntry {
  int getSize();

  boolean isRecycled();
}
