/*
 * Event that a given tab was closed.
 */
package unnamed;

public class TabCloseEvent extends TabEvent
{
	public TabCloseEvent(Tab tab)
	{
		super(tab);
	}
}
