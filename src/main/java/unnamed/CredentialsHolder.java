/*
 * Mutable holder whose credentials field CredentialsUploader.upload reads through AppServices.
 */
package unnamed;

public final class CredentialsHolder {
    public CredentialPair credentials;
    public CredentialsUploader uploader;
}
