/*
 * Empty class that can be created only through its package-private byte constructor.
 */
package unnamed;

public class InstanceGuard
{
	InstanceGuard(byte byte0)
	{
		this();
	}
	
	private InstanceGuard()
	{
	}
}
