/*
 * Int constants for how a download row looks, numbered from 1; values() hands out a copy so
 * callers cannot alter the shared array.
 */
package unnamed;

/**
 * How a download row looks. Values start at 1.
 */
public final class DownloadViewState {
    public static final int ACTIVE = 1;
    public static final int PAUSED = 2;
    public static final int FAILED = 3;
    public static final int COMPLETED = 4;

    private static final int[] VALUES = {ACTIVE, PAUSED, FAILED, COMPLETED};

    private DownloadViewState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
