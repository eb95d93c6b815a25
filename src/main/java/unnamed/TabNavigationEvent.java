package unnamed;

/**
 * A tab was asked to load a URL: the URL, how the load was started (an AnalyticsKeys navigation
 * type) and the referrer.
 */
public class TabNavigationEvent extends TabEvent
{
	public final String url;
	public final int navigationType;
	public final String referrer;

	public TabNavigationEvent(Tab tab, String url, int navigationType, String referrer)
	{
		super(tab);
		this.url = url;
		this.navigationType = navigationType;
		this.referrer = referrer;
	}
}
