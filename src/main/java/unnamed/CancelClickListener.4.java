package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseSettingsFragment owner;

    CancelClickListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cancel button of the clear-data dialog; nothing is cleared.
        dialogInterface.dismiss();
    }
}
