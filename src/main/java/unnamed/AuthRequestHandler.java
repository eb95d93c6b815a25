/*
 * Connects credential storage to the native engine. Each method turns a CredentialsKey into a call
 * on BreamEngine.instance.nativeHandle and converts the result back. nativeTypeOf maps HTTP_AUTH
 * to 0 and HTML_FORM to 1, and any other type throws AssertionError before the native call is
 * made.
 */
package unnamed;

final class AuthRequestHandler extends CredentialsStore {
    @Override
    public final String lookup(CredentialsKey key) {
        return BreamEngine.instance.nativeHandle.lookup(nativeTypeOf(key.type), key.origin);
    }

    @Override
    public final HttpCredentials loadCredentials(CredentialsKey key) {
        // Computed once and reused for the lookup and for both the username and the password
        // reads.
        int nativeType = nativeTypeOf(key.type);
        String rawCredentials = BreamEngine.instance.nativeHandle.findCredentials(nativeType, key.origin, key.action, key.realm, key.scheme, key.usernameElement, key.passwordElement, key.submitElement);
        HttpCredentials credentials;
        // A null native result means nothing is stored, so null is returned rather than an empty
        // HttpCredentials.
        if (rawCredentials == null) {
            credentials = null;
        } else {
            credentials = new HttpCredentials();
            // Username and password are pulled from the raw string by two more native calls that
            // get the same native type.
            credentials.username = BreamEngine.instance.nativeHandle.getUsername(nativeType, rawCredentials);
            credentials.password = BreamEngine.instance.nativeHandle.getPassword(nativeType, rawCredentials);
        }

        return credentials;
    }

    @Override
    public final void saveCredentials(CredentialsKey key, HttpCredentials credentials) {
        // credentials must be non-null because its fields are read directly. Each value is passed
        // right after the name of its form element.
        BreamEngine.instance.nativeHandle.storeCredentials(nativeTypeOf(key.type), key.origin, key.action, key.realm, key.scheme, key.usernameElement, credentials.username, key.passwordElement, credentials.password, key.submitElement);
    }

    @Override
    public final int checkCredentials(String host, String username, String password, String extra, boolean prompt) {
        int nativeResult = BreamEngine.instance.nativeHandle.checkCredentials(host, username, password, extra, prompt);
        int result;

        // Native codes 0, 1 and 2 map to NO_CHANGE, NEW and UPDATE. Any other code throws
        // AssertionError, so each new native code needs its own case.
        switch (nativeResult) {
            case 0:
                result = CredentialResult.NO_CHANGE;
                break;
            case 1:
                result = CredentialResult.NEW;
                break;
            case 2:
                result = CredentialResult.UPDATE;
                break;
            default:
                throw new AssertionError(nativeResult);
        }
        return result;
    }

    private static int nativeTypeOf(CredentialsType credentialsType) {
        // Only the two listed types are accepted; a newly added CredentialsType reaches the
        // default and throws AssertionError.
        switch (credentialsType) {
            case HTTP_AUTH:
                return 0;
            case HTML_FORM:
                return 1;
            default:
                throw new AssertionError(credentialsType);
        }
    }
}
