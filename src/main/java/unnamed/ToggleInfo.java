/*
 * Holds an enabled flag and an int count, both fixed at construction.
 */
package unnamed;

public class ToggleInfo
{
	public final boolean enabled;
	public final int count;

	public ToggleInfo(boolean enabled, int count)
	{
		this.enabled = enabled;
		this.count = count;
	}
}
