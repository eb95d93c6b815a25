package unnamed;

/**
 * The security level of a tab's page changed.
 */
public class TabIndexEvent extends TabEvent
{
	public final int securityLevel;

	public TabIndexEvent(Tab tab, int securityLevel)
	{
		super(tab);
		this.securityLevel = securityLevel;
	}
}
