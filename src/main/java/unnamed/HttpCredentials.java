package unnamed;

/**
 * A username and password pair.
 */
public final class HttpCredentials {
    public String username;
    public String password;
}
