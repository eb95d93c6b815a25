/*
 * Turns the outcomes of sync requests on the event bus into changes on an AccountFragment. Each
 * subscriber method reacts to one event type by accepting the pending username, showing an error
 * string, switching the fragment's mode or closing the flow. Success and failure events come from
 * SyncManager's native callbacks. A username check ends with onCheckFinished, and a login or
 * account creation ends with onRequestFinished. Modes 1 and 2 are the values SyncPromptFragment
 * passes for login and account creation.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.widget.Toast;

final class SyncDialogResultHandler {
    final AccountFragment host;

    private SyncDialogResultHandler(AccountFragment accountFragment) {
        this.host = accountFragment;
    }

    SyncDialogResultHandler(AccountFragment accountFragment, byte b) {
        this(accountFragment);
    }

    @Subscribe
    public final void onStateEvent(SyncRequestSucceededEvent indexHolder2) {
        // When a username check finishes, mode 2 takes the free name in. Other modes show an error
        // whose text depends on whether the pending username contains '@'.
        if (indexHolder2.value == SyncStateType.USERNAME_CHECKED) {
            if (this.host.mode == 2) {
                this.host.acceptPendingUsername();
            } else if (SyncDialogResultHandler.containsAtSign(this.host.pendingUsername)) {
                this.host.showErrorWithLink(2131558745, SyncActionType.CREATE_ACCOUNT);
            } else {
                this.host.showErrorWithLink(2131558742, 0);
            }
            this.host.onCheckFinished();
        }
    }

    @Subscribe
    public final void onResultEvent(SyncRequestFailedEvent intPair3) {
        if (intPair3.first == SyncRequestType.USERNAME_CHECK) {
            // ALREADY_EXISTS lets mode 1 take the name in. Any other mode gets an error with a
            // login link.
            if (intPair3.second == SyncResultCode.ALREADY_EXISTS) {
                if (this.host.mode == 1) {
                    this.host.acceptPendingUsername();
                } else {
                    this.host.showErrorWithLink(2131558756, SyncActionType.LOGIN);
                }
            } else if (intPair3.second == SyncResultCode.NOT_FOUND || intPair3.second == SyncResultCode.INVALID_NAME) {
                this.host.showErrorWithLink(SyncDialogResultHandler.containsAtSign(this.host.pendingUsername) ? 2131558741 : 2131558742, 0);
            }
            this.host.onCheckFinished();
        } else if (intPair3.first == SyncRequestType.ACCOUNT_CREATION) {
            this.host.onRequestFinished();
            this.host.showError(2131558759);
        } else if (intPair3.first == SyncRequestType.LOGIN) {
            this.host.onRequestFinished();
            // Wrong credentials choose their message by whether the validated username contains
            // '@'. Any other login failure gets the same generic error as account creation.
            if (intPair3.second == SyncResultCode.WRONG_CREDENTIALS) {
                this.host.showError(SyncDialogResultHandler.containsAtSign(this.host.validatedUsername) ? 2131558743
                        : 2131558744);
                return;
            }
            this.host.showError(2131558759);
        }
    }

    @Subscribe
    public final void onActionEvent(SyncActionEvent syncActionEvent) {
        // EULA links are left to SyncEulaListener. LOGIN switches to mode 1, any other action
        // switches to mode 2, and the username is then checked again under the new mode.
        if (syncActionEvent.action != SyncActionType.SHOW_EULA) {
            this.host.setMode(syncActionEvent.action == SyncActionType.LOGIN ? 1 : 2);
            this.host.checkUsername();
        }
    }

    @Subscribe
    public final void onStatusEvent(SyncStatusEvent syncStatusEvent) {
        AppServices.getSyncManager();
        // The event's action is never read; only the current native status decides the outcome.
        if (SyncManager.isSyncActive()) {
            Toast.makeText(this.host.getContext(), 2131558747, Toast.LENGTH_LONG).show();
            FragmentManager fragmentManager = this.host.getFragmentManager();
            if (this.host.fragmentName != null) {
                // popBackStack with flag 0 removes the entries above the named one and keeps the
                // named entry itself.
                fragmentManager.popBackStack(this.host.fragmentName, 0);
            } else {
                // Without a name, the whole back stack is emptied synchronously.
                while (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        } else {
            this.host.onRequestFinished();
            this.host.showError(2131558759);
        }
    }

    /**
     * Null yields false, so a missing username takes the branch for names without '@'.
     */
    private static boolean containsAtSign(CharSequence string) {
        return string != null && string.toString().contains("@");
    }
}
