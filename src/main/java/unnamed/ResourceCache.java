/*
 * Process-wide cache of size-reporting entries keyed by LegacyInterface and capped at maxSize
 * total size, 4,194,304 by default. Recycled entries are dropped on lookup; while pauseDepth is
 * above zero, puts skip trimming and memory pressure of IMPORTANT or higher only sets pendingTrim
 * instead of emptying the cache.
 */
package unnamed;

public final class ResourceCache implements PressureListener {
  static ResourceCache instance;

  public int maxSize;
  public BaseLruCache cache;
  public int pauseDepth;

  public boolean pendingTrim;

  private ResourceCache() {
    TrimLevelMonitor.getInstance().addListener(this);
    setMaxSize(4 * 1024 * 1024);
  }

  public final void setMaxSize(int size) {
    maxSize = size;
    // A fresh cache replaces the old one, so resizing drops every entry.
    cache = new SizedLruCache(this);
  }

  public final CacheEntry get(LegacyInterface key) {
    CacheEntry entry = (CacheEntry) cache.get(key);
    if (entry != null && entry.isRecycled()) {
      cache.remove(key);
      entry = null;
    }
    return entry;
  }

  public final void put(LegacyInterface key, CacheEntry entry) {
    cache.put(key, entry);
    if (pauseDepth == 0) {
      cache.trimToSize(maxSize);
    }
  }

  public static ResourceCache getInstance() {
    if (instance == null) {
      instance = new ResourceCache();
    }
    return instance;
  }

  @Override
  public final void onPressureChanged(Priority priority, boolean shouldTrim, boolean highMemory) {
    if (priority.isAtLeast(Priority.IMPORTANT)) {
      if (pauseDepth > 0) {
        pendingTrim = true;
      } else {
        cache.evictAll();
      }
    }
  }

}
