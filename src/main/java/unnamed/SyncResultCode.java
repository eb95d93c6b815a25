package unnamed;

/**
 * Int constants, numbered from 1, for the outcome of an account request (SyncRequestFailedEvent.second);
 * SyncManager.createResult maps the engine's codes 0 to 6 onto them in this order.
 */
public final class SyncResultCode {
    public static final int FAILED = 1;
    public static final int INVALID_NAME = 2;
    public static final int NOT_FOUND = 3;
    public static final int ALREADY_EXISTS = 4;
    public static final int WRONG_CREDENTIALS = 5;
    public static final int SERVER_ERROR = 6;
    public static final int NETWORK_ERROR = 7;

    private SyncResultCode() {
    }
}
