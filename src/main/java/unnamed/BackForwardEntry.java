/*
 * Pairs a history URL with the fixed id assigned to it.
 */
package unnamed;

public final class BackForwardEntry {
	String url;
	public final int id;

	public BackForwardEntry(final String url, final int id) {
		this.url = url;
		this.id = id;
	}
}
