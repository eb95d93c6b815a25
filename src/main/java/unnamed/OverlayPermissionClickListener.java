/*
 * Handles both buttons of the overlay-permission prompt. The positive button opens the system's
 * overlay-permission settings for the fragment's activity, and either button closes the prompt.
 */
package unnamed;

import android.content.DialogInterface;

final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    final NightModeDialogFragment fragment;

    OverlayPermissionClickListener(NightModeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PermissionHelper.openSettings(fragment.getActivity(), "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        }
        dialog.dismiss();
    }
}
