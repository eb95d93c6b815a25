package unnamed;

/**
 * id never changes after creation; url can be reassigned.
 */
public final class HistoryEntry2 {
	String url;
	public final int id;

	public HistoryEntry2(final String url, final int id) {
		this.url = url;
		this.id = id;
	}
}
