/*
 * Event that a tab was pinned or unpinned.
 */
package unnamed;

public class TabPinEvent extends TabEvent
{
	public final boolean pinned;

	public TabPinEvent(Tab t, boolean pinned)
	{
		super(t);
		this.pinned = pinned;
	}
}
