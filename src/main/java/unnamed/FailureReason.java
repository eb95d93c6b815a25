package unnamed;

public enum FailureReason {
    LIB_DECOMPRESS_FAILED,
    LOC_REQUEST_FAILED,
    /**
     * Exempt from the report-once rule and never sent to crash reporting.
     */
    NO_TIMEOUT,
    PUSHED_CONTENT_REQUEST_FAILED,
    BLOCKED_NETWORK
}
