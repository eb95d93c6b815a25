/*
 * Event that a given tab was reloaded.
 */
package unnamed;

public class TabReloadEvent extends TabEvent
{
	public TabReloadEvent(Tab tab)
	{
		super(tab);
	}
}
