package unnamed;

/**
 * Int constants, numbered from 1, for an account request that succeeded; carried by SyncRequestSucceededEvent.
 */
public final class SyncStateType {
    public static final int ACCOUNT_CREATED = 1;
    public static final int LOGGED_IN = 2;
    public static final int USERNAME_CHECKED = 3;

    private SyncStateType() {
    }
}
