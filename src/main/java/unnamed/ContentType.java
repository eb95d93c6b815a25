package unnamed;

/**
 * Holds two int constants, 1 and 2, plus a private array listing them.
 */
public final class ContentType {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	private static final int TYPES[] = { TYPE_ONE, TYPE_TWO };

	protected ContentType() {

	}
}
