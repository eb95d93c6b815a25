package unnamed;

/**
 * The platform services the page engine's VM calls: text encoding, URL and locale checks, and
 * network requests for its resources. BreamEngine keeps the one instance for native code.
 */
@ClassRetention
public abstract class Connection {
    /** s encoded in the named charset, or null when that is not possible. */
    @ClassRetention
    public abstract byte[] lookupBytes(String s, String charsetName);

    @ClassRetention
    public abstract int countMatches(String s, String url);

    @ClassRetention
    public abstract String getErrorMessage();

    @ClassRetention
    public abstract String readProperty(String s);

    @ClassRetention
    public abstract String getName();

    /** Starts a request for a resource of the engine. */
    @ClassRetention
    public abstract Cursor2 openCursor(String url, String[] headers, boolean proxied, int requestType, boolean disableCaching);
}
