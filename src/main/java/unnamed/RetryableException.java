/*
 * Exception whose message is the failure reason's name; it also carries the install retry count
 * for crash reports.
 */
package unnamed;

public final class RetryableException extends Exception {
    public final int retryCount;

    RetryableException(FailureReason reason, int retryCount) {
        super(reason.toString());
        this.retryCount = retryCount;
    }
}
