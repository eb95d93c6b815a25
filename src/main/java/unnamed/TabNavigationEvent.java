package unnamed;

/**
 * Event for a tab navigation with target URL, request id and referrer.
 */
public class TabNavigationEvent extends TabEvent
{
	public final String url;
	public final int requestId;
	public final String referrer;

	public TabNavigationEvent(Tab tab, String url, int requestId, String referrer)
	{
		super(tab);
		this.url = url;
		this.requestId = requestId;
		this.referrer = referrer;
	}
}
