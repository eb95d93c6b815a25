/*
 * Receives entered HTTP credentials, or notice that the prompt was cancelled.
 */
package unnamed;

public interface HttpAuthCallback
{
	void onCredentials(String username, String password);

	void onCancel();
}
