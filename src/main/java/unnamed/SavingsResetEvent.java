/*
 * Event with no fields; only its type carries meaning.
 */
package unnamed;

public class SavingsResetEvent {
    SavingsResetEvent(byte marker) {
        this();
    }

    private SavingsResetEvent() {
    }
}
