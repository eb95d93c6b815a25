package unnamed;

/**
 * Dispatched when ProgressDialogController dismisses its progress dialog.
 */
public class ProgressDialogDismissedEvent {
    ProgressDialogDismissedEvent(byte unused) {
    }
}
