/*
 * Passes the held credential key and value to CrashInfo.setAdapterIds. The credentials must be set
 * first, otherwise upload throws NullPointerException.
 */
package unnamed;

public final class CredentialsUploader {
    public CredentialsUploader(){super();}

    public CredentialsUploader(byte b){this();}

    public static void upload() {
        CredentialPair credentials = AppServices.getCredentialsHolder().credentials;
        CrashInfo.setAdapterIds(credentials.key, credentials.value);
    }
}
