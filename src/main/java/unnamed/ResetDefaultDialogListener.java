/*
 * Acts on the reset dialog's buttons: confirming clears the OBML and turbo statistics, disables
 * the reset toolbar button and shows a snackbar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class ResetDefaultDialogListener implements DialogInterface.OnClickListener {
    final ResetDefaultDialogFragment dialog;

    ResetDefaultDialogListener(ResetDefaultDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button only dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Looked up in the hosting activity, so the data savings screen must still hold this
            // button; disabling it matches the zero-bytes check in onCreateView.
            View rootView = this.dialog.getActivity().findViewById(R.id.clear_data_savings_history_popup_button);
            DataSavingsStats.clearStatsFor(CompressionMode.OBML);
            DataSavingsStats.clearStatsFor(CompressionMode.TURBO);
            rootView.setEnabled(false);
            Snackbar.makeLongText(rootView.getContext(), R.string.cds_nt_stats_reset).show(true);
        }
        dialog.dismiss();
    }
}
