/*
 * Installed by OperaDialog.onCreate as the framework show listener. When hideKeyboardOnShow is set
 * and an EditText has focus, it shows the keyboard for it, then calls any listener passed to
 * OperaDialog.setOnShowListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final OperaDialog dialog;

    DialogShowListener(OperaDialog dialog) {
        this.dialog = dialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        if (this.dialog.hideKeyboardOnShow && this.dialog.getCurrentFocus() instanceof EditText) {
            ViewUtils.showKeyboard(this.dialog.getCurrentFocus());
        }

        if (this.dialog.showListener != null) {
            this.dialog.showListener.onShow(dialogInterface);
        }

    }
}
