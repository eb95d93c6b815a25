/*
 * Confirm button of the reason dialog: it passes the selected labels, sorted and comma-joined, to
 * the dialog's DislikeListener and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class ReasonConfirmListener implements DialogInterface.OnClickListener {
    final ReportReasonDialog dialog;
    final List selected;

    ReasonConfirmListener(ReportReasonDialog reportReasonDialog, List selected) {
        this.dialog = reportReasonDialog;
        this.selected = selected;
    }

    public final void onClick(DialogInterface dialog, int idx) {
        this.dialog.listener.onDislike(ReportReasonDialog.joinReasons(this.selected));
        dialog.dismiss();
    }
}
