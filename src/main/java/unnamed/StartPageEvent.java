/*
 * Empty marker event posted when the start page starts; the byte constructor argument is ignored.
 */
package unnamed;

public class StartPageEvent {
    StartPageEvent(byte unused) {
        this();
    }

    private StartPageEvent() {
    }
}
