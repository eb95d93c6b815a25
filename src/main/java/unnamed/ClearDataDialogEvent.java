/*
 * Empty marker event that is posted when the clear-data dialog opens.
 */
package unnamed;

public final class ClearDataDialogEvent {

    ClearDataDialogEvent(byte b) {
        this();
    }
    private ClearDataDialogEvent() {

    }
}
