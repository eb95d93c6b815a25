/*
 * Receives onTokenChanged with the manager's cachedToken and token fields, in that order.
 */
package unnamed;

public interface TokenListener {
    void onTokenChanged(String cachedToken, String token);
}
