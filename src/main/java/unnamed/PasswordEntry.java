package unnamed;

/**
 * A login read from the WebView's own password table.
 */
final class PasswordEntry {
    final String host;
    final String username;
    final String password;

    PasswordEntry(String host, String username, String password) {
        this.host = host;
        this.username = username;
        this.password = password;
    }
}
