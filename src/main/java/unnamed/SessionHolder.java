/*
 * Process-wide singleton created eagerly. It holds a shared LinkedList queue and an OwnerHandler
 * that points back to it; clearCache stops the engine's native handle.
 */
package unnamed;

import java.util.LinkedList;

public final class SessionHolder {
    private static SessionHolder instance = new SessionHolder();
    public final LinkedList queue = new LinkedList();
    public final OwnerHandler handler = new OwnerHandler(this, (byte) 0);

    protected SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return instance;
    }

    public static void clearCache() {
        BreamEngine.instance.nativeHandle.stop();
    }
}
