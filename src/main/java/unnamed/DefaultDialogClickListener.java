/*
 * Click handler for the restart dialog's OK button. It posts a RestartEvent and ignores which
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DefaultDialogClickListener implements DialogInterface.OnClickListener {
    final BaseSettingsFragment host;

    DefaultDialogClickListener(BaseSettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.dispatchEvent(new RestartEvent());
    }
}
