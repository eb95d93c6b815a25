package unnamed;

/**
 * Int constants for which way the app's requests go, as RequestQueue.getState reports it:
 * through the local data-saving proxy, or directly over the page engine's connection.
 */
public final class ProxyState {
    /** Requests go through the local data-saving proxy. */
    public static final int PROXIED = 1;
    /** Requests go straight through the native stack. */
    public static final int DIRECT = 2;

    private ProxyState() {
    }
}
