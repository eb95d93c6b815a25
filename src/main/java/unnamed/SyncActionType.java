package unnamed;

/**
 * Int constants, numbered from 1, for what a sync link in the account screens asks for; carried
 * by SyncActionEvent.
 */
public final class SyncActionType {
    /** Switch the account screen to logging in. */
    public static final int LOGIN = 1;
    /** Switch the account screen to creating an account. */
    public static final int CREATE_ACCOUNT = 2;
    /** Show the sync terms of use. */
    public static final int SHOW_EULA = 3;

    private SyncActionType() {
    }
}
