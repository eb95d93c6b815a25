/*
 * Holds one string value; the byte parameter is ignored.
 */
package unnamed;

public class Label
{
	public Label(String value, byte dummy)
	{
		this(value);
	}

	private Label(String value)
	{
		this.value = value;
	}

	public final String value;
}
