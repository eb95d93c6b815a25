/*
 * Handles a tap on a choice button by storing its tagged ChoiceItem in the dialog and dismissing
 * the dialog.
 */
package unnamed;

import android.view.View;

final class ChoiceRadioClickListener implements View.OnClickListener {
    final ChoiceDialogFragment dialog;

    ChoiceRadioClickListener(ChoiceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while the fragment is being removed, when it is not added, or after its
        // state was saved, so dismiss is not called in those cases.
        if (!this.dialog.isRemoving() && this.dialog.isAdded() && !this.dialog.isStateSaved()) {
            this.dialog.selectedItem = (ChoiceItem)view.getTag();
            this.dialog.dismiss();
        }

    }
}
