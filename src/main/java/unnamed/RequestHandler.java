/*
 * Callback that carries out a SyncRequest for a given set of sync types.
 */
package unnamed;

import java.util.EnumSet;

public interface RequestHandler {
    void handle(SyncRequest request, EnumSet types);
}
