/*
 * Receives the outcome of a choice dialog as one DialogResult value.
 */
package unnamed;

public interface ChoiceCallback
{
	void onChoice(int result);
}
