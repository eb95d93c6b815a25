/*
 * Notifications a task sends when its enabled flag changes or when it is released.
 */
package unnamed;

interface TaskListener {

    void onEnabledChanged(ScheduledTask task);

    void onReleased(ScheduledTask task);
}
