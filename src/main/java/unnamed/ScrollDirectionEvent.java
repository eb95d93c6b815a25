/*
 * Sends scroll-direction events to the event bus, skipping small movements.
 */
package unnamed;

public class ScrollDirectionEvent
{
	private ScrollDirectionEvent(boolean upward)
	{
		this.upward = upward;
	}

	public static void postIfSignificant(float direction)
	{
		// A value of -0.5 is dropped; -1 is sent as upward, since upward means negative.
		if(Math.abs(direction) >= 1)
		{
			EventBus.dispatchEvent(new ScrollDirectionEvent(direction < 0));
		}
	}

	public final boolean upward;
}
