/*
 * Handles the name-entry dialog's buttons: on the positive button it looks up the typed name under
 * a folder and moves the picker there.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class NewFolderClickListener implements DialogInterface.OnClickListener {
    final EditText input;
    private final GroupOption folder;
    final FilePickerFragment owner;

    NewFolderClickListener(FilePickerFragment filePickerFragment, EditText editText) {
        this.owner = filePickerFragment;
        this.input = editText;
        // Captured when the listener is built, so the name is looked up under the folder shown
        // when the dialog opened.
        this.folder = this.owner.currentFolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If findFolder returns null, a toast shows and the folder stays as it was. Either button
        // dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            GroupOption dir = this.owner.findFolder(this.input.getText().toString(), this.folder);
            if (dir != null) {
                this.owner.setFolder(dir);
            } else {
                Toast.makeText(this.owner.rootView.getContext(), this.owner.getResources().getString(2131558658), Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
