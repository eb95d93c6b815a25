/*
 * Maps each download status to a small case number for the switch in WebDownload.onCancel.
 * Statuses are 1-based, so the index is the status minus 1.
 */
package unnamed;

final class DownloadStatusSwitchMap {
	/**
	 * Statuses not set below stay 0 and reach the default case.
	 */
	static final int[] statusMap = new int[DownloadStatus.values().length];

	static {
		try {
			statusMap[DownloadStatus.IDLE - 1] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			statusMap[DownloadStatus.RUNNING - 1] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			statusMap[DownloadStatus.PAUSED - 1] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			statusMap[DownloadStatus.FAILED - 1] = 4;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			statusMap[DownloadStatus.COMPLETED - 1] = 5;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
