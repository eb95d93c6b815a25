/*
 * Keeps the scheduler's active list in step with task changes. A released task is dropped. A task
 * whose enabled flag changes is dropped and then scheduled again if it is now enabled.
 */
package unnamed;

final class SchedulerListener implements TaskListener {

    final TaskScheduler scheduler;

    /**
     * Constructor.
     * 
     * @param scheduler The scheduler.
     */
    SchedulerListener(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onEnabledChanged(ScheduledTask task) {
        this.scheduler.active.remove(task);

        if (task.enabled) {
            this.scheduler.schedule(task);
        }
    }

    @Override
    public final void onReleased(ScheduledTask task) {
        this.scheduler.active.remove(task);
    }
}
