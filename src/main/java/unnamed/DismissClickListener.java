/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    final BrowserActivity owner;

    DismissClickListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
