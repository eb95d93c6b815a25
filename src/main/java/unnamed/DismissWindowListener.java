/*
 * Dialog dismiss handler that first saves the FilePickerFragment scroll position, then hands the
 * window and the flags captured at construction to SoftInputHelper.setModeDelayed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.Window;

final class DismissWindowListener implements DialogInterface.OnDismissListener
{
    final FilePickerFragment owner;
    final Window window;
    final int windowFlags;

    DismissWindowListener(FilePickerFragment owner, Window window, int windowFlags)
    {
        this.owner = owner;
        this.window = window;
        this.windowFlags = windowFlags;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        owner.saveScrollPosition();
        SoftInputHelper.setModeDelayed(window, windowFlags);
    }
}
