/*
 * A unit of work run by the scheduler. A subclass may absorb another task that is offered to it,
 * and it starts itself in activate. Both release and setEnabled notify the listener that the
 * scheduler attaches when it accepts the task.
 */
package unnamed;

public abstract class ScheduledTask {

    TaskListener listener;
    boolean enabled;

    public abstract boolean offer(ScheduledTask task);

    public abstract void activate();

    public final void release() {
        if (this.listener != null) {
            this.listener.onReleased(this);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (this.listener != null) {
            this.listener.onEnabledChanged(this);
        }
    }
}
