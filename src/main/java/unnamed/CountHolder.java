/*
 * Wraps one int value, set once in the constructor.
 */
package unnamed;

public class CountHolder
{
	public final int value;

	public CountHolder(int value)
	{
		this.value = value;
	}
}
