/*
 * Holds a single integer code fixed at construction.
 */
package unnamed;

public class EventCode {
    public final int code;

    public EventCode(int code) {
        this.code = code;
    }
}
