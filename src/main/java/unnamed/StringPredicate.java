package unnamed;

/**
 * A predicate for strings.
 */
public interface StringPredicate {

	/**
	 * Tests whether the predicate is true for the given input.
	 * @param input a string
	 * @return true if the input meet the criteria of the predicate, or false if not
	 */
	public boolean test(String input);
}
