package unnamed;

/**
 * Hands a task to whoever runs deferred work.
 */
public class DeferredTaskEvent {
    public final Runnable task;

    public DeferredTaskEvent(Runnable task) {
        this.task = task;
    }
}
