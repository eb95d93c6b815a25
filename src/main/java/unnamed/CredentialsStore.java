package unnamed;

/**
 * Saved passwords: HTTP auth credentials by host and web form logins by origin. The store in use
 * is set once the engine is up (AuthRequestHandler, which keeps them in the engine).
 */
public abstract class CredentialsStore {
    /** The store in use; null until start-up has set it. */
    public static CredentialsStore instance;

    /** The stored logins for the key's origin, as the JSON text the password script reads. */
    public abstract String lookup(CredentialsKey key);

    /** The credentials stored under the key, or null. */
    public abstract HttpCredentials loadCredentials(CredentialsKey key);

    public abstract void saveCredentials(CredentialsKey key, HttpCredentials credentials);

    /**
     * Compares a form login with what is stored for the host and, unless prompt is set, stores it.
     * Returns a CredentialResult.
     */
    public abstract int checkCredentials(String host, String username, String password, String extra, boolean prompt);

    /** The HTTP auth credentials stored for the host, or null (also before start-up is done). */
    public static HttpCredentials lookup(String host) {
        if (instance == null) {
            return null;
        }
        CredentialsKey key = new CredentialsKey();
        key.type = CredentialsType.HTTP_AUTH;
        key.origin = host;
        return instance.loadCredentials(key);
    }
}
