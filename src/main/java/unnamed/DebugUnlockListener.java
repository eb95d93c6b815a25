/*
 * Counts taps on the installation row and posts DebugUnlockEvent only on the seventh tap. The
 * count is never reset, so later taps post nothing.
 */
package unnamed;

import android.view.View;

final class DebugUnlockListener implements View.OnClickListener {
    final BaseSettingsFragment owner;
    int tapCount;

    DebugUnlockListener(BaseSettingsFragment owner) {
        this.owner = owner;
        this.tapCount = 0;
    }

    @Override
    public final void onClick(View view) {
        this.tapCount++;
        if (this.tapCount == 7) {
            EventBus.dispatchEvent(new DebugUnlockEvent());
        }
    }
}
