package unnamed;

/**
 * The state of a download as the download list, the queue and the statistics see it. Values
 * start at 1; saved downloads store the value minus one.
 */
public final class TaskStatus {
    /** Waiting to start, or queued behind other downloads. */
    public static final int PENDING = 1;
    /** Transferring data. */
    public static final int ACTIVE = 2;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int COMPLETED = 5;
    /** Cancelled or put aside; it will not start again by itself. */
    public static final int STOPPED = 6;

    private static final int[] VALUES = {PENDING, ACTIVE, PAUSED, FAILED, COMPLETED, STOPPED};

    private TaskStatus() {
    }

    /** Every value in order, so a stored value v is statusTable()[v]. */
    public static int[] statusTable() {
        return VALUES.clone();
    }
}
