/*
 * Routes each event to a receiver together with a fixed integer id, so one receiver can serve many
 * handlers. A handler's identity is the receiver instance plus that id.
 */
package unnamed;

public final class ListenerEventHandler extends EventHandler {

    private final EventReceiver receiver;
    private final int handlerId;
    private final int hash;

    public ListenerEventHandler(int handlerId, EventReceiver receiver) {
        this.handlerId = handlerId;
        this.receiver = receiver;
        // The hash is precomputed from the receiver's hash and the id. For example, a receiver
        // hash of 1 and an id of 2 give (31+1)*31+2 = 994.
        this.hash = ((31 + receiver.hashCode()) * 31) + handlerId;
    }

    @Override
    public final void handle(Object event) {
        if (!this.valid) {
            throw new IllegalStateException(
                this.toString() + " has been invalidated and can no longer handle events."
            );
        }

        try {
            this.receiver.receive(handlerId, event);
        } catch (Throwable throwable) {
            throw new RuntimeException("Could not dispatch event: "
                + event.getClass() + " to handler " + this, throwable);
        }
    }

    @Override
    public final boolean equals(Object another) {
        if (this == another) {
            return true;
        }

        if (another == null) {
            return false;
        }

        if (this.getClass() != another.getClass()) {
            return false;
        }

        ListenerEventHandler other = (ListenerEventHandler) another;

        // The cached hash gives a quick reject. Receivers are then compared by reference, not by
        // equals.
        if (this.hashCode() != other.hashCode()
            || this.handlerId != other.handlerId
            || this.receiver != other.receiver) {

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
