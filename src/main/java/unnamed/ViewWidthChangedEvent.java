/*
 * Event carrying one int value, fixed at construction.
 */
package unnamed;

public class ViewWidthChangedEvent {
    public final int value;

    public ViewWidthChangedEvent(int value) {
        this.value = value;
    }
}
