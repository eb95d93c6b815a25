/*
 * Click handler for the default-handler row when another app already handles the intent. It marks
 * the flow as started from settings, then requests the dialog type the helper reports as default.
 */
package unnamed;

import android.view.View;

final class EnableDefaultAppListener extends ThrottledClickListener {
    final BaseSettingsFragment owner;

    EnableDefaultAppListener(BaseSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSingleClick(View view) {
        DefaultBrowserHelper.setFromSettings(true);
        DefaultBrowserHelper.notifyDialogType(DefaultBrowserHelper.getDefaultDialogType());
    }
}
