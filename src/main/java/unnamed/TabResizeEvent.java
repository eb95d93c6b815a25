package unnamed;

/**
 * Event carrying a tab's new width and height, both fixed at creation.
 */
public class TabResizeEvent extends TabEvent
{
	public final int width;
	public final int height;

	public TabResizeEvent(Tab tab, int w, int h)
	{
		super(tab);
		this.width = w;
		this.height = h;
	}
}
