/*
 * Text watcher that enables the dialog's positive button only when the typed name is an accepted
 * type and no listed item already has that exact title. Only onTextChanged does any work.
 */
package unnamed;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;

final class EmptyNameWatcher implements TextWatcher
{
    final FilePickerFragment owner;
    final OperaDialog listener;

    EmptyNameWatcher(FilePickerFragment owner, OperaDialog listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String fileName = s.toString();
        boolean enable = false;
        // A name rejected by isAcceptedType leaves enable false, so the button is disabled.
        if (owner.isAcceptedType(fileName)) {
            final OptionListAdapter adapter = owner.adapter;
            Resources r = owner.getResources();
            DisplayItem item = null;
            // Titles are compared with equals, so case matters; the header is part of items too,
            // so typing its title also disables the button.
            for (Object candidate : adapter.owner.adapter.items) {
                DisplayItem di = (DisplayItem) candidate;
                if (di.getTitle(r).equals(fileName)) {
                    item = di;
                    break;
                }
            }
            if (item == null) {
                enable = true;
            }
        }
        listener.positiveButton.setButtonEnabled(enable);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
}
