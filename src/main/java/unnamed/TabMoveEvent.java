package unnamed;

/**
 * A navigation was committed in a tab: how it was started (an AnalyticsKeys navigation type) and
 * the index of the committed history entry.
 */
public class TabMoveEvent extends TabEvent
{
	public final int origin;
	public final int stateId;

	public TabMoveEvent(Tab tab, int origin, int stateId)
	{
		super(tab);
		this.origin = origin;
		this.stateId = stateId;
	}
}
