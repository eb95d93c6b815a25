/*
 * Fixed set of style instances, each a numeric code with a variant flag word. Codes 0 to 10 use
 * StyleVariant.DEFAULT, and codes 1 and 3 also have a second instance with StyleVariant.ALTERNATE,
 * so the code alone does not identify an instance. Both constructors are private, so these
 * constants are the only instances.
 */
package unnamed;

public final class StyleKind
{
	public static final StyleKind ZERO = new StyleKind(0);
	public static final StyleKind ONE = new StyleKind(1);
	public static final StyleKind TWO = new StyleKind(2);
	public static final StyleKind THREE = new StyleKind(3);
	public static final StyleKind FOUR = new StyleKind(4);
	public static final StyleKind FIVE = new StyleKind(5);
	public static final StyleKind SIX = new StyleKind(6);
	public static final StyleKind SEVEN = new StyleKind(7);
	public static final StyleKind ONE_ALT = new StyleKind(1, StyleVariant.ALTERNATE);
	public static final StyleKind THREE_ALT = new StyleKind(3, StyleVariant.ALTERNATE);
	public static final StyleKind EIGHT = new StyleKind(8);
	public static final StyleKind NINE = new StyleKind(9);
	public static final StyleKind TEN = new StyleKind(10);
	public final int code;
	public final int flags;
	
	private StyleKind(int value)
	{
		this(value, StyleVariant.DEFAULT);
	}
	
	private StyleKind(int value, int newFlags)
	{
		this.code = value;
		this.flags = newFlags;
	}
}
