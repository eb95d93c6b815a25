/*
 * Event that a given tab was selected.
 */
package unnamed;

public class TabSelectEvent extends TabEvent
{
	public TabSelectEvent(Tab t)
	{
		super(t);
	}
}
