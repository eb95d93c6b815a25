package unnamed;

import android.os.AsyncTask;

/**
 * Encodes a frame in the background; onPostExecute stores it on the main thread and skips null
 * results.
 */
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
	protected final void onPostExecute(Object obj)
	{
		ByteSource src = (ByteSource)obj;
		if(src != null)
			owner.secondaryCache.put(key, src);
	}

	public LoadTask(ThumbnailCache thumbnail_cache, Integer integer)
	{
		super();
		owner = thumbnail_cache;
		key = integer;
	}
}
