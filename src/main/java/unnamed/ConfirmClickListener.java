/*
 * Positive-button handler for a dialog; it ignores the dialog, the button index and the stored
 * fragment, and only calls IoUtils.onPositiveAnswer.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final WaveProgressFragment owner;

    ConfirmClickListener(WaveProgressFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IoUtils.onPositiveAnswer();
    }
}
