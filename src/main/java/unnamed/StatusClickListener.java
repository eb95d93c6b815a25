/*
 * Opens the choice dialog for one setting key when its StatusButton is tapped. The button's mode
 * picks the icon radio variant or the plain one. The dialog is posted to EventBus, and on tablets
 * its window is then kept sized to the fragment's content view.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.StatusButton;

final class StatusClickListener extends ThrottledClickListener {
    final SettingsFragment settings;
    final String key;

    StatusClickListener(SettingsFragment fragment, String key) {
        this.settings = fragment;
        this.key = key;
    }

    /**
     * Does nothing unless !isDetached(), isAdded() and !isRemoving() all hold.
     */
    @Override
    public final void onSingleClick(View v) {
        SettingsFragment settings = this.settings;
        if (!settings.isDetached() && settings.isAdded() && !settings.isRemoving()) {
            SettingsRadioDialog dialog;
            StatusButton button = (StatusButton) v;
            // Only mode SECOND gets the RadioSettingItem variant.
            if (button.mode == TwoValueConstants.SECOND) {
                dialog = SettingsFragment.buildRadioAction(button.getTitle(), this.key);
            } else {
                dialog = SettingsFragment.buildStatusAction(button.getTitle(), this.key);
            }
            EventBus.dispatchEvent(new RefHolder(dialog));
            SettingsFragment.runWhenLaidOut(settings.getContentView(), dialog);
        }
    }
}
