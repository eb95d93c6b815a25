/*
 * Sends throttled single clicks to the owning file picker's onClick handler.
 */
package unnamed;

import android.view.View;

final class ClickListener extends ThrottledClickListener {
    final FilePickerFragment owner;

    ClickListener(FilePickerFragment filePickerFragment) {
        this.owner = filePickerFragment;
    }

    @Override
    public final void onSingleClick(View v) {
        this.owner.onClick(v);
    }
}
