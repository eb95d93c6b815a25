package unnamed;

/**
 * Holds two strings in fixed order; neither is checked for null.
 */
public class StringPair {
	public final String first;
	public final String second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
