package unnamed;

/**
 * Asks for the server setup page to be opened in a new tab.
 */
public class ServerSetupRequest {
}
