/*
 * Turns a View click into a DialogInterface click that carries the dialog and the button's which
 * code, and forwards it only while the dialog is still showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
    private final int which;
    private final DialogInterface.OnClickListener listener;
    final OperaDialog dialog;

    public DialogButtonClickListener(OperaDialog dialog, int which, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.which = which;
        this.listener = listener;
    }

    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.listener.onClick(this.dialog, this.which);
        }

    }
}
