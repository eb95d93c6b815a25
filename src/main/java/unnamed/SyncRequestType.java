package unnamed;

/**
 * Int constants, numbered from 1, for the account request whose result SyncRequestFailedEvent.first names.
 */
public final class SyncRequestType {
    public static final int LOGIN = 1;
    public static final int ACCOUNT_CREATION = 2;
    public static final int USERNAME_CHECK = 3;

    private SyncRequestType() {
    }
}
