/*
 * Base class for a sync source: init stores the handler and flags, and request forwards to that
 * handler with the requested sync types. Subclasses override the empty hooks.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

public class SyncRequest {
    private RequestHandler handler;
    public int flags;

    public final void init(RequestHandler handler, int flags) {
        this.handler = handler;
        this.flags = flags;
    }

    public final void request(EnumSet types) {
        // With no handler set, prepare gets a chance to install one through init; if it does not,
        // the handle call below throws NullPointerException.
        if(this.handler == null) {
            this.prepare();
        }

        if(types == null) {
            // A null set is replaced by an empty one, so handlers never receive null.
            types = EnumSet.noneOf(SyncType.class);
        }

        this.handler.handle(this, types);
    }

    public void onResults(List results) {
    }

    public void prepare() {
    }

    public void onStop() {
    }

    /** Called when the source's last response reported a failure; sources override it. */
    public void onFailed() {
    }
}
