/*
 * Immutable key and value pair, read by CredentialsUploader.upload.
 */
package unnamed;

public final class CredentialPair {
    public final String key;
    public final String value;

    public CredentialPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
