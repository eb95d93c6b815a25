package unnamed;

/**
 * Event for a tab moved between two positions; both indices are fixed at creation.
 */
public class TabMoveEvent extends TabEvent
{
	public final int fromIndex;
	public final int toIndex;

	public TabMoveEvent(Tab tab, int fromIndex, int to)
	{
		super(tab);
		this.fromIndex = fromIndex;
		this.toIndex = to;
	}
}
