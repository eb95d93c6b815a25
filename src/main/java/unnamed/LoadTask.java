/*
 * Converts an evicted ImageFrame into a ByteSource off the UI thread using the cache limit, then
 * stores a non-null result under its key in the cache's secondary cache.
 */
package unnamed;

import android.os.AsyncTask;

final class LoadTask extends AsyncTask
{
	final ThumbnailCache owner;
	private final Integer key;

	@Override
	protected final Object doInBackground(Object params[])
	{
		ImageFrame frames[] = (ImageFrame[])params;
		return frames[0].getPlane(owner.limit);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ByteSource src = (ByteSource)result;
		if(src != null)
			owner.secondaryCache.put(key, src);
	}

	public LoadTask(ThumbnailCache cache, Integer frameKey)
	{
		super();
		owner = cache;
		key = frameKey;
	}
}
