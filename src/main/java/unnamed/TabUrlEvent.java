/*
 * Event that carries a tab and its new URL.
 */
package unnamed;

public class TabUrlEvent extends TabEvent
{
	public final String url;

	public TabUrlEvent(Tab src, String url)
	{
		super(src);
		this.url = url;
	}
}
