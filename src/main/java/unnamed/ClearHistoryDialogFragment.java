/*
 * Builds the clear-history confirmation dialog with a message and a positive and a negative
 * button.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public final class ClearHistoryDialogFragment extends AppDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle state) {
        // One listener serves both buttons and checks which button was pressed.
        ClearHistoryDialogClickListener listener = new ClearHistoryDialogClickListener(this);
        OperaDialog dialog = new OperaDialog(this.getActivity());
        dialog.setMessage(2131558584);
        dialog.setPositiveButton(2131558589, listener);
        dialog.setNegativeButton(2131558511, listener);
        return dialog;
    }
}
