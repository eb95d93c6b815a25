package unnamed;

/**
 * Where a stored login is used: an HTTP auth dialog or a web form.
 */
public enum CredentialsType {
    HTTP_AUTH,
    HTML_FORM
}
