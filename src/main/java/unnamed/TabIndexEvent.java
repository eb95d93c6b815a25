package unnamed;

/**
 * Event pairing a tab with one index, fixed at construction time.
 */
public class TabIndexEvent extends TabEvent
{
	public final int index;

	public TabIndexEvent(Tab tab, int index)
	{
		super(tab);
		this.index = index;
	}
}
