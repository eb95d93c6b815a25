package unnamed;

/**
 * What CredentialsStore.checkCredentials found for a form login: it is stored already, it is new,
 * or it replaces a stored password.
 */
public final class CredentialResult {
    public static final int NO_CHANGE = 0;
    public static final int NEW = 1;
    public static final int UPDATE = 2;

    private CredentialResult() {
    }
}
