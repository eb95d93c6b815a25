package unnamed;

/**
 * The state of a WebView download. Values start at 1; saved downloads store the value minus one.
 */
public final class DownloadStatus {
    public static final int IDLE = 1;
    public static final int RUNNING = 2;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int COMPLETED = 5;
    public static final int CANCELLED = 6;
    /** Put aside while the app stops; it is not saved. */
    public static final int SUSPENDED = 7;
    /** Another name for RUNNING. */
    public static final int IN_PROGRESS = RUNNING;

    private static final int[] VALUES = {IDLE, RUNNING, PAUSED, FAILED, COMPLETED, CANCELLED, SUSPENDED};

    private DownloadStatus() {
    }

    public static int[] values() {
        return VALUES.clone();
    }

    /** The TaskStatus under which the download list and the queue show a WebView download. */
    public static int toStatusString(int status) {
        switch (status) {
            case RUNNING:
                return TaskStatus.ACTIVE;
            case PAUSED:
                return TaskStatus.PAUSED;
            case FAILED:
                return TaskStatus.FAILED;
            case COMPLETED:
                return TaskStatus.COMPLETED;
            case CANCELLED:
            case SUSPENDED:
                return TaskStatus.STOPPED;
            default:
                return TaskStatus.PENDING;
        }
    }
}
