/*
 * Confirmation dialog for disconnecting sync. newInstance stores in the arguments the back-stack
 * name to return to. onCreateDialog reads that name, from saved state when present, and gives it
 * to one SyncDisconnectClickListener that serves both buttons.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public final class SyncDisconnectDialogFragment extends AppDialogFragment {

    public static SyncDisconnectDialogFragment newInstance(String name) {
        SyncDisconnectDialogFragment instance = new SyncDisconnectDialogFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments. onSaveInstanceState copies the argument
        // into it, so both sources hold the same name.
        Bundle args = savedInstanceState != null ? savedInstanceState
                : getArguments();
        String fragmentName = args.getString("fragment_name");
        SyncDisconnectClickListener listener = new SyncDisconnectClickListener(this, fragmentName);

        OperaDialog dialog = new OperaDialog(getContext());
        dialog.setTitle(R.string.sync_disconnect_title);
        dialog.setMessage(R.string.sync_disconnect_content);
        dialog.setPositiveButton(R.string.ok_button, listener);
        dialog.setNegativeButton(R.string.cancel_button, listener);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name is read from the arguments rather than a field, so it is saved whether or not a
        // dialog was built.
        outState.putString("fragment_name", getArguments().getString("fragment_name"));
    }
}
