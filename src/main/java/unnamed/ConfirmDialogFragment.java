/*
 * Asks the user to confirm removing a number of items and runs a stored callback when they
 * confirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ConfirmDialogFragment extends AppDialogFragment {

    Runnable onConfirm;
    private int count;

    /**
     * Stores the callback and the count on the new fragment for onCreateDialog to use.
     */
    static ConfirmDialogFragment newInstance(Runnable onConfirm, int count) {
        ConfirmDialogFragment confirmDialogFragment =
                new ConfirmDialogFragment();
        confirmDialogFragment.onConfirm = onConfirm;
        confirmDialogFragment.count = count;
        return confirmDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        RemoveConfirmClickListener onClickListener =
                new RemoveConfirmClickListener(this);
        Context context = getActivity();
        OperaDialog operaDialog = new OperaDialog(context);
        // The count fills the message's format argument. Both buttons share one listener, which
        // runs the callback only for the positive button.
        operaDialog.setMessage(
                context.getResources().getString(R.string.delete_multiple_text, count));
        operaDialog.setPositiveButton(R.string.remove_button, onClickListener);
        operaDialog.setNegativeButton(R.string.cancel_button, onClickListener);
        return operaDialog;
    }

}
