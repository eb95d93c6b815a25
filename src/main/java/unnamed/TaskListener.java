package unnamed;

/**
 * Notified by a task when its enabled flag changes or it is released.
 */
interface TaskListener {

    void onEnabledChanged(QueuedTask2 task);

    void onReleased(QueuedTask2 task);
}
