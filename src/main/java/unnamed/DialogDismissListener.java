/*
 * Clears FolderPickerFragment.activeDialog when the warning dialog closes, so onDestroyView does
 * not try to dismiss it again.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FolderPickerFragment fragment;

    DialogDismissListener(FolderPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.activeDialog = null;
    }
}
