/*
 * Click handler for the generic set-as-default prompt. It marks the flow as started from settings
 * and requests the SettingsSetDefault dialog.
 */
package unnamed;

import android.view.View;

final class SetDefaultAppListener extends ThrottledClickListener {
    final BaseSettingsFragment owner;

    SetDefaultAppListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View view) {
        DefaultBrowserHelper.setFromSettings(true);
        DefaultBrowserHelper.notifyDialogType(DialogType.SettingsSetDefault);
    }
}
