/*
 * Event carrying one int code; post wraps the code and dispatches it on the EventBus in a single
 * call.
 */
package unnamed;

public class IntMessage {
    public final int code;

    public static void post(final int code) {
        final IntMessage event = new IntMessage(code);
        EventBus.dispatchEvent(event);
    }

    private IntMessage(final int code) {
        this.code = code;
    }
}
