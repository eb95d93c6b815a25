/*
 * Same shape as ToggleInfo: an enabled flag and a count, each set once.
 */
package unnamed;

public class ToggleState
{
	public final boolean enabled;
	public final int count;

	public ToggleState(boolean enabled, int count)
	{
		this.enabled = enabled;
		this.count = count;
	}
}
