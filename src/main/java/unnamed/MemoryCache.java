/*
 * Primary thumbnail cache whose evictions feed the secondary one: an entry dropped for space is
 * converted in the background by LoadTask, while an entry removed or replaced explicitly also
 * clears its secondary copy.
 */
package unnamed;

import android.support.v4.util.LruCache;

final class MemoryCache extends LruCache
{
	final ThumbnailCache owner;

	MemoryCache(ThumbnailCache p_owner, int limit)
	{
		super(limit);
		owner = p_owner;
	}

	@Override
	protected final void entryRemoved(boolean immediate, Object keyObj, Object oldValue, Object newValue)
	{
		Integer key = (Integer)keyObj;
		ImageFrame icon = (ImageFrame)oldValue;
		if(immediate)
			TaskExecutor.execute(new LoadTask(owner, key), new ImageFrame[] {
				icon
			});
		else
			owner.secondaryCache.remove(key);
	}
}
