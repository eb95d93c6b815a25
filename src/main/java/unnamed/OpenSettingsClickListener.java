/*
 * Tapping the header title clears the shared feed cache through ContentFeedController.clearCache.
 */
package unnamed;

import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final SwitchItem item;

    OpenSettingsClickListener(SwitchItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContentFeedController.clearCache();
    }
}
