/*
 * Event carrying one compression mode, fixed at construction.
 */
package unnamed;

public class SavingsModeEvent {
    public final CompressionMode mode;

    SavingsModeEvent(CompressionMode mode) {
        this.mode = mode;
    }
}
