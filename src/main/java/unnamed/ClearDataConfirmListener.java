/*
 * Handles the OK button of the clear-data dialog. It reads the cache, history and cookie
 * checkboxes and posts a clear event for each one that is ticked. Clearing history also calls
 * SessionHolder.clearCache. Clearing cookies also empties the geolocation and user-media allow and
 * deny lists and generates a new installation id, which is shown on the installation row. A toast
 * appears only when at least one box was ticked, and the dialog is dismissed in every case.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final OperaDialog dialog;
    final Context context;
    final StatusButton statusButton;
    final BaseSettingsFragment owner;

    ClearDataConfirmListener(BaseSettingsFragment owner, OperaDialog dialog, StatusButton statusButton, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.statusButton = statusButton;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All three boxes are read before anything is cleared, so the toast check below sees the
        // user's full choice.
        boolean clearCache = ((CheckBox) this.dialog.findViewById(R.id.clear_cache)).isChecked();
        boolean clearHistory = ((CheckBox) this.dialog.findViewById(R.id.clear_history)).isChecked();
        boolean clearCookies = ((CheckBox) this.dialog.findViewById(R.id.clear_cookies)).isChecked();
        if (clearCache) {
            EventBus.dispatchEvent(new ClearCacheEvent());
        }
        if (clearHistory) {
            EventBus.dispatchEvent(new ClearHistoryEvent());
            SessionHolder.getInstance();
            SessionHolder.clearCache();
        }
        if (clearCookies) {
            EventBus.dispatchEvent(new ClearCookiesEvent());
            SettingsManager settings = AppSettings.getSettings();
            settings.clearSets("geolocation_allow_list", "geolocation_deny_list");
            settings.clearSets("user_media_allow_list", "user_media_deny_list");
            // The new id comes from the settings manager and is written straight into the row
            // passed in by ClearDataListener.
            this.statusButton.setSubtitle(settings.generateInstallationId());
        }
        if (clearCache || clearHistory || clearCookies) {
            Toast.makeText(this.context, R.string.clear_data_confirmation_message, Toast.LENGTH_SHORT).show();
        }
        dialogInterface.dismiss();
    }
}
