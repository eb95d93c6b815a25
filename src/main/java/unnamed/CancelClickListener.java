/*
 * Negative-button handler for a dialog; it ignores the dialog, the button index and the stored
 * fragment, and only calls IoUtils.onNegativeAnswer.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final WaveProgressFragment owner;

    CancelClickListener(WaveProgressFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IoUtils.onNegativeAnswer();
    }
}
