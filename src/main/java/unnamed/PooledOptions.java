/*
 * Hands out option objects, reusing one shared instance whenever it has been recycled.
 */
package unnamed;

public class PooledOptions implements Recyclable
{
	public static PooledOptions obtain(boolean enabled, int count, boolean hidden, boolean animate)
	{
		MainThread.init();
		PooledOptions options;
		// The first call gets the shared instance, since it starts pooled; a second call before
		// recycle gets a new object.
		if(!cachedInstance.pooled)
		{
			options = new PooledOptions();
		}
		else
		{
			options = cachedInstance;
		}

		options.enabled = enabled;
		options.count = count;
		options.hidden = hidden;
		options.animate = animate;
		// Marks the returned object as in use, so the shared one is not handed out twice.
		options.pooled = false;
		return options;
	}

	@Override
	public final void recycle()
	{
		// Only the shared instance is ever reused; recycling any other object just sets its flag.
		this.pooled = true;
	}

	private static final PooledOptions cachedInstance = new PooledOptions();
	public boolean enabled;
	public int count;
	public boolean animate;
	public boolean hidden;
	private boolean pooled;

	{
		this.pooled = true;
	}
}
