package unnamed;

/**
 * Decides whether a query word is long enough to match by prefix in a SearchIndex; see
 * {@link SearchTokenizer#meetsMinLength(String)}.
 */
public final class ProxyStringPredicate implements StringPredicate {
	final SearchIndex source;

	private ProxyStringPredicate(SearchIndex index) {
		this.source = index;
	}

	public ProxyStringPredicate(SearchIndex index, byte ignored) {
		this(index);
	}

	/**
	 * Ignores the stored index: a word passes when it meets the tokenizer's minimum length.
	 */
	@Override
	public final boolean test(String input) {
		return SearchTokenizer.meetsMinLength(input);
	}
}
