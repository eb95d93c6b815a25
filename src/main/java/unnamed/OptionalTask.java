/*
 * Holds a Runnable that may be null; the no-argument constructor leaves it null.
 */
package unnamed;

public class OptionalTask {
    public final Runnable action;

    public OptionalTask() { this(null); }

    public OptionalTask(Runnable action) {
        this.action = action;
    }
}
