/*
 * Wraps one int value, set once in the constructor.
 */
package unnamed;

public class IdHolder
{
	public final int value;

	public IdHolder(int value)
	{
		this.value = value;
	}
}
