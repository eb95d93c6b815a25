/*
 * Opens sync settings with the "settings" argument, but only while the owning fragment is
 * attached, added and not being removed.
 */
package unnamed;

import android.view.View;

final class SyncHeaderClickListener extends ThrottledClickListener {
    final BaseSettingsFragment owner;

    SyncHeaderClickListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View view) {
        if (!this.owner.isDetached() && this.owner.isAdded() && !this.owner.isRemoving()) {
            IoUtils.openSyncSettings("settings");
        }
    }
}
