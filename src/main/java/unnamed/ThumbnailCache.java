/*
 * Two-level thumbnail cache keyed by item hash code: scaled ImageFrames live in an LRU memory
 * cache, and frames evicted from it are converted to ByteSources and kept in a secondary LRU of 99
 * entries.
 */
package unnamed;

import android.support.v4.util.LruCache;

public final class ThumbnailCache
{
	final LruCache memoryCache;
	final LruCache secondaryCache;
	final int limit = 40;

	public ThumbnailCache(int sizeLimit)
	{
		memoryCache = new MemoryCache(this, sizeLimit);
		secondaryCache = new LruCache(99);
	}

	public final boolean contains(Object item)
	{
		// Different items with the same hash code share one entry at both levels.
		return memoryCache.get(Integer.valueOf(item.hashCode())) != null || secondaryCache.get(Integer.valueOf(item.hashCode())) != null;
	}

	public final CachableBitmap get(Object item)
	{
		ImageFrame frame = (ImageFrame)memoryCache.get(Integer.valueOf(item.hashCode()));
		if(frame == null)
		{
			ByteSource src = (ByteSource)secondaryCache.get(Integer.valueOf(item.hashCode()));
			if(src != null)
				return CachableBitmap.fromSource(src);
		}
		return CachableBitmap.fromScaled(frame);
	}

	public final void remove(Object item)
	{
		Integer key = Integer.valueOf(item.hashCode());
		memoryCache.remove(key);
		secondaryCache.remove(key);
	}

	public final void put(Object item, CachableBitmap icon)
	{
		// Icons without a scaled frame are not cached.
		if(icon.getCachedScaled() != null)
		{
			Integer key = Integer.valueOf(item.hashCode());
			memoryCache.put(key, icon.getCachedScaled());
			// A fresh frame supersedes any converted copy, so the secondary entry is dropped.
			secondaryCache.remove(key);
		}
	}
}
