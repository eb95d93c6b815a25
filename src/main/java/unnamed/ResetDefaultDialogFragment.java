/*
 * Confirmation dialog for clearing data savings statistics; one ResetDefaultDialogListener handles
 * both the confirm and the cancel button.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public final class ResetDefaultDialogFragment extends AppDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ResetDefaultDialogListener dialogListener = new ResetDefaultDialogListener(this);
        OperaDialog dialog = new OperaDialog(getActivity());
        dialog.setMessage(R.string.clear_data_savings_message);
        dialog.setPositiveButton(R.string.clear_data_savings_confirmation_button, dialogListener);
        dialog.setNegativeButton(R.string.cancel_button, dialogListener);
        return dialog;
    }
}
