/*
 * Lets callers add activity listeners or set one listener per id.
 */
package unnamed;

public interface ActivityListenerRegistry
{
	public void setListener(int id, ActionListener listener);

	public void addListener(ActivityListener listener);
}
