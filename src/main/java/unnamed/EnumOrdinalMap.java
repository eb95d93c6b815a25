package unnamed;

/**
 * Case numbers for the switches of DownloadView, indexed by value minus one; 0 has no case.
 */
public final class EnumOrdinalMap {
    /** By TaskStatus: 1 running, 2 paused or waiting, 3 failed, 4 finished. */
    public static final int[] downloadStatus = new int[TaskStatus.statusTable().length];
    /** By DownloadViewState: 1 paused, 2 failed, 3 active. */
    public static final int[] viewState = new int[DownloadViewState.values().length];

    static {
        downloadStatus[TaskStatus.ACTIVE - 1] = 1;
        downloadStatus[TaskStatus.PENDING - 1] = 2;
        downloadStatus[TaskStatus.PAUSED - 1] = 2;
        downloadStatus[TaskStatus.STOPPED - 1] = 2;
        downloadStatus[TaskStatus.FAILED - 1] = 3;
        downloadStatus[TaskStatus.COMPLETED - 1] = 4;
        viewState[DownloadViewState.PAUSED - 1] = 1;
        viewState[DownloadViewState.FAILED - 1] = 2;
        viewState[DownloadViewState.ACTIVE - 1] = 3;
    }

    private EnumOrdinalMap() {
    }
}
