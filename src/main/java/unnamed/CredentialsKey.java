package unnamed;

/**
 * What a stored login is found by: its type and origin, and for web forms the form's action and
 * field names, for HTTP auth the realm and scheme. Unused parts stay null.
 */
public final class CredentialsKey {
    public CredentialsType type;
    public String origin;
    public String action;
    public String realm;
    public String scheme;
    public String usernameElement;
    public String passwordElement;
    public String submitElement;
}
