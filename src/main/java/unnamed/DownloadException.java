/*
 * Checked exception that pairs a message and an optional cause with a DownloadError kind, so
 * catchers can branch on that kind.
 */
package unnamed;

public final class DownloadException extends Exception {
	public final DownloadError errorType;
	
	public DownloadException(DownloadError errorType, String detailMessage) {
		super(detailMessage);
		this.errorType = errorType;
	}
	
	public DownloadException(DownloadError errorType, String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
		this.errorType = errorType;
	}
}
