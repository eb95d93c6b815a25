/*
 * Writes pending yearly and monthly totals via DataSavingsStats.writeStats.
 */
package unnamed;

final class StatsWriteTask implements Runnable {
    long pendingYear;
    long pendingMonth;
    boolean queued;

    private StatsWriteTask() {
    }

    StatsWriteTask(byte marker) {
        this();
    }

    @Override
    public final void run() {
        long yearly;
        long monthly;
        // Reads both totals and clears queued as one step under the lock; the write itself runs
        // outside it.
        synchronized (this) {
            yearly = pendingYear;
            monthly = pendingMonth;
            queued = false;
        }
        DataSavingsStats.writeStats(AppServices.getAppContext(), yearly, monthly);
    }
}
