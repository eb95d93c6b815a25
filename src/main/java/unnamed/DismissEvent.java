/*
 * Empty marker posted on the event bus when ShareDialog launches a resolved app.
 */
package unnamed;

public class DismissEvent
{
	DismissEvent(byte byte0)
	{
		this();
	}
	
	private DismissEvent()
	{
	}
}
