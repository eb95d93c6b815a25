/*
 * The positive button sets the download manager inactive, stops the download service queue, stops
 * each running download in the manager's list and shows the startup splash; every button then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final DownloadManager dm = AppServices.getDownloadManager();
            dm.active = false;
            AppServices.getDownloadService().queue.stop();
            for (DownloadBase item : (List<DownloadBase>) dm.downloads) {
                if (item.isRunning()) {
                    item.setRunning(false);
                }
            }

            owner.showStartupSplash(true);
        } else {
            BrowserActivity activity = owner;
        }
        dialog.dismiss();
    }

    final BrowserActivity owner;

    ConfirmDialogClickListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
