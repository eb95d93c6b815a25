package unnamed;

/**
 * A tab's load progress: loaded so far, of total.
 */
public class TabResizeEvent extends TabEvent
{
	public final int loaded;
	public final int total;

	public TabResizeEvent(Tab tab, int loaded, int total)
	{
		super(tab);
		this.loaded = loaded;
		this.total = total;
	}
}
