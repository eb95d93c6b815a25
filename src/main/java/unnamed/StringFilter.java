/*
 * Turns one URL string into another.
 */
package unnamed;

public interface StringFilter
{
	public String filter(String url);
}
