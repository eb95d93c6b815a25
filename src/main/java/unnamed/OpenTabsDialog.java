package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks before many bookmarks are opened in tabs at once; OK runs the opening.
 */
public final class OpenTabsDialog extends AppDialogFragment implements DialogInterface.OnClickListener {
    private Runnable openAction;
    private int count;

    public static OpenTabsDialog create(Runnable openAction, int count) {
        OpenTabsDialog dialog = new OpenTabsDialog();
        dialog.openAction = openAction;
        dialog.count = count;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OperaDialog dialog = new OperaDialog(getActivity());
        dialog.setTitle(R.string.open_in_new_tab);
        dialog.setMessage(String.valueOf(count));
        dialog.setPositiveButton(R.string.ok_button, this);
        dialog.setNegativeButton(R.string.cancel_button, this);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is not kept when the fragment is made again, so it may be gone.
        if (which == DialogInterface.BUTTON_POSITIVE && openAction != null) {
            openAction.run();
        }
        dialog.dismiss();
    }
}
