/*
 * Supplies a single SearchEngine to callers through getItem().
 */
package unnamed;

public interface ItemProvider
{
	public SearchEngine getItem();
}
