package unnamed;

/**
 * The one permission request PermissionHelper has in flight: the permission, the callback that gets
 * the answer, the request code the system prompt uses, and the strings the activity's dialogs show
 * (BrowserEventHandler, ActionHolder).
 */
public final class PendingAction {
    /**
     * Counter shared by all instances; only its value modulo 100 is used, so the 101st action gets
     * request code 100 again.
     */
    private static int nextSerial = 0;
    public final String permission;
    /** The rationale dialog's title; 0 shows no title. */
    public final int titleRes;
    /** The message of the dialog that sends the user to the app settings after a denial. */
    public final int messageRes;
    /** The rationale shown before the system prompt; 0 shows none. */
    public final int rationaleRes;
    public final int requestCode;
    public final PermissionResultCallback callback;

    PendingAction(String permission, PermissionResultCallback callback, int rationaleRes) {
        this.permission = permission;
        this.titleRes = 0;
        // The settings dialog explains the permission with the same text as the rationale.
        this.messageRes = rationaleRes;
        this.rationaleRes = rationaleRes;
        // Request codes cycle through the range 100..199
        this.requestCode = PendingAction.nextSerial++ % 100 + 100;
        this.callback = callback;
    }
}
