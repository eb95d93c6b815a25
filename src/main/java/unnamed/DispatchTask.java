package unnamed;

/**
 * Posted to the main looper so dispatch runs on the main thread.
 */
final class DispatchTask implements Runnable {

    final TaskScheduler scheduler;
    final ScheduledTask task;

    /**
     * Constructor.
     * 
     * @param scheduler The scheduler.
     * @param task The task.
     */
    DispatchTask(TaskScheduler scheduler, ScheduledTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public final void run() {
        this.scheduler.dispatch(task);
    }
}
