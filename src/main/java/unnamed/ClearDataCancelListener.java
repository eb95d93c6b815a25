/*
 * Dialog button listener that only closes the dialog it is attached to, whichever button was
 * pressed, and changes nothing else.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearDataCancelListener implements DialogInterface.OnClickListener {
    final BaseSettingsFragment owner;

    ClearDataCancelListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
