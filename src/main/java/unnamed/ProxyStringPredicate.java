package unnamed;

/**
 * A string predicate that delegates to {@link StringFilters#accepts(String)}.
 */
public final class ProxyStringPredicate implements StringPredicate {
	final FullTextIndex source;

	private ProxyStringPredicate(FullTextIndex index) {
		this.source = index;
	}

	public ProxyStringPredicate(FullTextIndex index, byte ignored) {
		this(index);
	}

	/**
	 * Ignores the stored index and asks StringFilters.accepts about every input.
	 */
	@Override
	public final boolean test(String input) {
		return StringFilters.accepts(input);
	}
}
