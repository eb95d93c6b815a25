/*
 * Event that carries a tab and its new title.
 */
package unnamed;

public class TabTitleEvent extends TabEvent
{
	public final String title;

	public TabTitleEvent(Tab src, String title)
	{
		super(src);
		this.title = title;
	}
}
