/*
 * Event that carries the FailureReason posted by FailureReporter.
 */
package unnamed;

public final class FailureWrapper {
    public final FailureReason reason;

    FailureWrapper(FailureReason reason) {
        this.reason = reason;
    }
}
